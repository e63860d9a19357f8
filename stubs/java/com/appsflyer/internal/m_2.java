package com.appsflyer.internal;

/** Stand-in for an AppsFlyer background task. */
public class m_2 implements Runnable {
    public m_2(int id) {
    }

    @Override
    public void run() {
    }
}
