/*
 * BaseActivity calls this once per permission with its grant outcome.
 */
package app.client;

public interface PermissionListener {
    void onPermissionResult(String permission, boolean isGranted);
}
