package com.bugsnag.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import util.PrefsStore;

/** Stand-in for the Bugsnag client: logs the reports. */
public class Client implements Thread.UncaughtExceptionHandler {
    public final Logger logger = new Logger();
    private final Configuration config;
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public Client(Context context, PrefsStore configuration) {
        config = (Configuration) configuration.delegate;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        TreeMap<String, Object> event = new TreeMap<>();
        event.put("error", throwable);
        // Callbacks cannot cancel reports, unlike Bugsnag's, which discard on false.
        for (Consumer<Map<String, Object>> callback : config.callbackState.onErrorTasks) {
            callback.accept(event);
        }
        // Only logs; Bugsnag delivers the report to its server.
        Log.e("Bugsnag", "report for " + config.apiKey + ": " + event);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    public static class Logger {
        public void w(String message) {
            Log.w("Bugsnag", message);
        }
    }
}
