/*
 * Receives the outcome of a permission request; PermissionsHelper's resultListener implements it.
 */
package permissions;

import android.app.Activity;

public interface PermissionResultCallback {
    void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, int requestCode);
}
