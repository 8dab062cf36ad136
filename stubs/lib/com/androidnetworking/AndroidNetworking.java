// Stand-in for Fast Android Networking (com.androidnetworking), which no registry reached here serves:
// only what the app calls.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    // The stand-in keeps no cache or client, so there is nothing to set up
    public static void initialize(Context context) {
    }

    public static ANRequest get(String url) {
        return new ANRequest(url);
    }
}
