/*
 * Chrome client that sends page file pickers through the activity's result flow and opens pop-up
 * windows as full-size WebViews stacked on the root layout. The file callback is stored on the
 * activity under request code 888 until onActivityResult delivers the pick. Pop-ups reuse this
 * handler, so nested pop-ups and their closing take the same path.
 */
package app.client;

import android.net.Uri;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.melnovio.client.MainActivity;

public class WebChromeHandler extends WebChromeClient {
    private final MainActivity activity;

    public WebChromeHandler(int id, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        activity.mUploadMessageM = filePathCallback;
        activity.startActivityForResult(fileChooserParams.createIntent(), 888);
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView window = new WebView(activity);
        window.getSettings().setJavaScriptEnabled(true);
        window.setWebChromeClient(this);
        activity.rootLayout.addView(window, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(window);
        // The transport must hold the new WebView before sendToTarget, or the opener gets no
        // window.
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        activity.rootLayout.removeView(window);
    }
}
