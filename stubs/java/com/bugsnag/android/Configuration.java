package com.bugsnag.android;

/** Stand-in for Bugsnag's configuration. */
public class Configuration {
    public final String apiKey;
    public final CallbackState callbackState = new CallbackState();

    public Configuration(String apiKey) {
        this.apiKey = apiKey;
    }
}
