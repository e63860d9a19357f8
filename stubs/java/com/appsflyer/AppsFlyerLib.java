package com.appsflyer;

import android.content.Context;

/** Stand-in for the AppsFlyer SDK: no conversion data comes. */
public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    public void start(Context context) {
        // Always fails at once; AppsFlyer delivers conversion data asynchronously.
        listener.onConversionDataFail("no conversion data");
    }

    public void setDebugLog(boolean debug) {
    }
}
