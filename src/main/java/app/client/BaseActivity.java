/*
 * Activity base that, when the subclass implements PermissionListener, reports each requested
 * permission to it with a granted flag, pairing permissions and grantResults by index.
 */
package app.client;

import android.app.Activity;
import android.content.pm.PackageManager;

public class BaseActivity extends Activity {
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this instanceof PermissionListener) {
            for (int i = 0; i < permissions.length; i++) {
                ((PermissionListener) this).onPermissionResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
        }
    }
}
