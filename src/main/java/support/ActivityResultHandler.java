/*
 * Callback for one request code's activity result code and data intent.
 */
package support;

import android.content.Intent;

public interface ActivityResultHandler {
    void onResult(int resultCode, Intent data);
}
