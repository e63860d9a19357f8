package com.bugsnag.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import util.PrefsStore;

/** Stand-in for the Bugsnag client: logs the reports. */
public class s_2 implements Thread.UncaughtExceptionHandler {
    public final Logger q = new Logger();
    private final v_2 config;
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public s_2(Context context, PrefsStore configuration) {
        config = (v_2) configuration.delegate;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        TreeMap<String, Object> event = new TreeMap<>();
        event.put("error", throwable);
        for (Consumer<Map<String, Object>> callback : config.c.a) {
            callback.accept(event);
        }
        Log.e("Bugsnag", "report for " + config.apiKey + ": " + event);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    public static class Logger {
        public void g(String message) {
            Log.w("Bugsnag", message);
        }
    }
}
