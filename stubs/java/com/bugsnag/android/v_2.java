package com.bugsnag.android;

/** Stand-in for Bugsnag's configuration. */
public class v_2 {
    public final String apiKey;
    public final p_2 c = new p_2();

    public v_2(String apiKey) {
        this.apiKey = apiKey;
    }
}
