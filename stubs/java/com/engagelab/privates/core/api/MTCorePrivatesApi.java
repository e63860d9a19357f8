package com.engagelab.privates.core.api;

import android.content.Context;

/** Stand-in for EngageLab push's core API. */
public class MTCorePrivatesApi {
    public static void configDebugMode(Context context, boolean enable) {
    }
}
