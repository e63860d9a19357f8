/*
 * WebView download listener that gives every download URL to whatever activity handles ACTION_VIEW
 * for it, without downloading in the app; user agent, disposition, type and length are not used.
 */
package app.client;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.melnovio.client.MainActivity;

public class DownloadStartListener implements DownloadListener {
    private final MainActivity activity;

    public DownloadStartListener(MainActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
