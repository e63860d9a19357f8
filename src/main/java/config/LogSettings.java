/*
 * Reads the Bugsnag API key from manifest metadata, throwing IllegalArgumentException when it is
 * absent, and stores a Configuration built from it as a new PrefsStore's delegate.
 */
package config;

import android.os.Bundle;

import com.bugsnag.android.Configuration;

import util.PrefsStore;

public class LogSettings {
    public static int logType;

    public static PrefsStore loadConfig(Bundle metaData) {
        String apiKey = metaData.getString("com.bugsnag.android.API_KEY");
        if (apiKey == null) {
            throw new IllegalArgumentException("No Bugsnag API key set");
        }
        PrefsStore store = new PrefsStore();
        store.delegate = new Configuration(apiKey);
        return store;
    }
}
