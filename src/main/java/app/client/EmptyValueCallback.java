/*
 * Receives a JavaScript evaluation result and discards it; LoginRunnable passes it to
 * evaluateJavascript.
 */
package app.client;

import android.webkit.ValueCallback;

public class EmptyValueCallback implements ValueCallback<String> {
    public EmptyValueCallback(int id) {
    }

    @Override
    public void onReceiveValue(String value) {
    }
}
