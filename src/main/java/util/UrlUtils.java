/*
 * True for http or https URLs, as URLUtil.isNetworkUrl decides.
 */
package util;

import android.webkit.URLUtil;

public class UrlUtils {
    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }
}
