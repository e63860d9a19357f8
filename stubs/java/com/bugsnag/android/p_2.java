package com.bugsnag.android;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Consumer;

/** Stand-in for Bugsnag's callback state. */
public class p_2 {
    public final ArrayList<Consumer<Map<String, Object>>> a = new ArrayList<>();
    public final Counter e = new Counter();

    public static class Counter {
        public int count;

        public void c() {
            count++;
        }
    }
}
