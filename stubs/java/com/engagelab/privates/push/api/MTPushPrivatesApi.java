package com.engagelab.privates.push.api;

import android.content.Context;

/** Stand-in for EngageLab push. */
public class MTPushPrivatesApi {
    public static void init(Context context) {
    }
}
