/*
 * Reads the installed versionName from the app context, returning an empty string if the package
 * lookup fails, and makes random UUID strings for request ids.
 */
package util;

import android.content.pm.PackageManager;

import com.melnovio.client.AppClient;

import java.util.UUID;

public class DeviceUtils {
    public static String getAppVersion() {
        try {
            return AppClient.context.getPackageManager().getPackageInfo(AppClient.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String newRequestId() {
        return UUID.randomUUID().toString();
    }
}
