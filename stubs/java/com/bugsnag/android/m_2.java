package com.bugsnag.android;

/** Stand-in for Bugsnag's started client holder. */
public class m_2 {
    public static final Object a = new Object();
    public static s_2 b;

    public static s_2 a() {
        return b;
    }
}
