/*
 * Returns the platform WebView's default user agent for the app context.
 */
package network.probe;

import android.webkit.WebSettings;

import com.melnovio.client.AppClient;

public class HttpSupport {
    public static String getUserAgent() {
        return WebSettings.getDefaultUserAgent(AppClient.context);
    }
}
