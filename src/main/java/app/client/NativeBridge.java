/*
 * Object exposed to page JavaScript; its one annotated method passes the page's data string to the
 * activity's saveImage.
 */
package app.client;

import android.webkit.JavascriptInterface;

import com.melnovio.client.MainActivity;

public class NativeBridge {
    private final MainActivity activity;

    public NativeBridge(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void getBase64FromBlobData(String data) {
        activity.saveImage(data);
    }
}
