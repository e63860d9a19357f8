/*
 * Static URL state and manifest metadata lookups shared across the app. urlList and fileList
 * gather reachable web and hotfix domains appended by DomainFetcher, and baseUrl prefixes the
 * download.json address. Metadata is fetched from the package manager again on every lookup.
 */
package app.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

public class UrlBuilder {
    public static final ArrayList<String> urlList = new ArrayList<>();
    public static final ArrayList<String> fileList = new ArrayList<>();
    public static String baseUrl = "";

    public static String getMetaString(Context context, String key) {
        Object value = metaData(context).get(key);
        // A missing key gives an empty string, never null.
        return value == null ? "" : value.toString();
    }

    public static int getMetaInt(Context context, String key) {
        // Bundle.getInt gives 0 when the key is absent or not an int.
        return metaData(context).getInt(key);
    }

    public static String downloadUrl() {
        return baseUrl + "/speedpackage/download.json";
    }

    private static Bundle metaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
