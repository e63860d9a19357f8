package com.appsflyer;

/** Stand-in for AppsFlyer's conversion listener. */
public interface AppsFlyerConversionListener {
    void onConversionDataFail(String error);
}
