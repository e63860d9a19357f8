/*
 * WebView client whose first finished page load marks the activity ready, hides the start page and
 * starts the update check; later loads do nothing because isReady stays true.
 */
package app.client;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnovio.client.MainActivity;

public class WebClient extends WebViewClient {
    private final MainActivity activity;

    public WebClient(int id, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!activity.isReady) {
            activity.isReady = true;
            activity.startPage.setVisibility(View.GONE);
            activity.checkForUpdate();
        }
    }
}
