/*
 * Publishes the application and its context in statics, while MainActivity fills in ACTIVITY. It
 * also starts the networking library and gives the device a random ID on first run. generateURL
 * appends that ID to a URL.
 */
package com.misania.amz;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.androidnetworking.AndroidNetworking;

import java.util.UUID;

public class App extends Application {

    public static App IN;
    public static Context CONTEXT;
    public static Activity ACTIVITY;

    @Override
    public void onCreate() {
        super.onCreate();
        IN = this;
        CONTEXT = getApplicationContext();
        AndroidNetworking.initialize(CONTEXT);
        if (Utility.getUUID(this).isEmpty())
            Utility.setUUID(UUID.randomUUID().toString(), this);
    }

    public String generateURL(String url) {
        return url + "uuid=" + Uri.encode(Utility.getUUID(this));
    }
}
