/*
 * Returns Context.checkSelfPermission's granted or denied code for one permission.
 */
package permission;

import android.content.Context;

public class PermissionChecker {
    public static int check(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
