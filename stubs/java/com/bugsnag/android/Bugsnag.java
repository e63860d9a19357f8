package com.bugsnag.android;

/** Stand-in for Bugsnag's started client holder. */
public class Bugsnag {
    public static final Object lock = new Object();
    public static Client client;

    public static Client getClient() {
        return client;
    }
}
