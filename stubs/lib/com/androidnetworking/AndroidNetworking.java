// Stand-in for Fast Android Networking (com.androidnetworking): only what the app calls.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    /**
     * Does nothing here; the library sets up its client in it.
     */
    public static void initialize(Context context) {
    }

    public static ANRequest get(String url) {
        return new ANRequest(url);
    }
}
