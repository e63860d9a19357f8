package com.adjust.sdk.webbridge;

import android.app.Application;
import android.webkit.WebView;

/** Stand-in for Adjust's WebView bridge: registers nothing. */
public class AdjustBridge {
    public static void registerAndGetInstance(Application application, WebView webView) {
    }

    public static void unregister() {
    }
}
