package com.adjust.sdk;

import android.content.Context;

/** Stand-in for Adjust's configuration. */
public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    /**
     * Keeps nothing; Adjust stores the token and environment.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
    }

    public void setLogLevel(LogLevel logLevel) {
    }
}
