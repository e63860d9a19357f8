package com.bugsnag.android;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Consumer;

/** Stand-in for Bugsnag's callback state. */
public class CallbackState {
    public final ArrayList<Consumer<Map<String, Object>>> onErrorTasks = new ArrayList<>();
    public final Counter addedCallbacks = new Counter();

    public static class Counter {
        public int count;

        public void increment() {
            count++;
        }
    }
}
