/*
 * Shows the school site, or the page in the intent's 'url' extra, in a full-screen WebView. On
 * each create it also sets itself as App.ACTIVITY and starts NotificationService.
 */
package com.misania.amz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity extends Activity {

    private static final String HOME = "http://school.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.ACTIVITY = this;

        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // The literal string 'null' is handled like a missing extra and loads HOME.
        webView.loadUrl(url == null || "null".equals(url) ? HOME : url);

        startService(new Intent(this, NotificationService.class));
    }
}
