/*
 * Returns the app's private app_prefs file; delegate holds whatever LogSettings stores there.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnovio.client.AppClient;

public class PrefsStore {
    public Object delegate;

    public static SharedPreferences getPrefs() {
        return AppClient.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }
}
