/*
 * Makes the activity's WebView load the activity's currentUrl, reading that field when run rather
 * than when constructed.
 */
package app.client;

import com.melnovio.client.MainActivity;

public class ActivityRunnable implements Runnable {
    private final MainActivity activity;

    public ActivityRunnable(MainActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(activity.currentUrl);
    }
}
