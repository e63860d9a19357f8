/*
 * Singleton that holds the activities to notify when reachable web domains arrive, and builds the
 * query suffix for page URLs.
 */
package app.client;

import com.melnovio.client.AppClient;
import com.melnovio.client.MainActivity;

import java.util.ArrayList;

import util.DeviceUtils;

public class WebManager {
    private static final WebManager instance = new WebManager();
    public final ArrayList<MainActivity> listeners = new ArrayList<>();

    public static WebManager getInstance() {
        return instance;
    }

    public String buildUrlSuffix() {
        // Removes every s from the siteCode metadata; e.g. s105 becomes 105.
        return "/?siteCode=" + UrlBuilder.getMetaString(AppClient.context, "siteCode").replace("s", "") + "&version=" + DeviceUtils.getAppVersion();
    }
}
