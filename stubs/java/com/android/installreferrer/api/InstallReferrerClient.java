package com.android.installreferrer.api;

import android.content.Context;

import java.util.function.IntConsumer;

/** Stand-in for the Play install referrer client. */
public class InstallReferrerClient {
    public static final int FEATURE_NOT_SUPPORTED = 2;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(IntConsumer listener) {
        // Always reports not supported, at once; Play connects asynchronously.
        listener.accept(FEATURE_NOT_SUPPORTED);
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
