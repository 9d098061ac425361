/*
 * Tracks runtime permission requests by request code. requestPermissions asks only for the
 * permissions not yet granted; if none remain it runs the callback at once, and otherwise it
 * appends the callback and PermissionDeniedLogger.instance to two static maps under that code. The
 * resultListener, handed out by getResultListener, must be called with the same code before either
 * list runs. When every result is granted it invokes all callbacks; otherwise it passes a code and
 * a message to all rationale functions. In both cases it then removes both entries.
 */
package permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PermissionsHelper {
    public static final PermissionsHelper instance = new PermissionsHelper();
    /**
     * Keyed by the boxed request code. Each value is a list, so repeated requests under one code
     * all wait for, and share, the next result for that code.
     */
    private static Map pendingCallbacks = new LinkedHashMap();
    private static Map pendingRationales = new LinkedHashMap();
    private static PermissionResultCallback resultListener = new PermissionResultCallback() {
        @Override
        public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, int requestCode) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(permissions, "permissions");
            Intrinsics.checkNotNullParameter(grantResults, "grantResults");
            List callbacks = (List) PermissionsHelper.getPendingCallbacks().get(requestCode);
            // A code with no pending entry falls back to an empty list, so nothing runs for it.
            if (callbacks == null) {
                callbacks = new ArrayList();
            }
            List rationales = (List) PermissionsHelper.getPendingRationales().get(requestCode);
            if (rationales == null) {
                rationales = new ArrayList();
            }
            // An interrupted request gives an empty grantResults, which counts as a denial, as
            // does any non-zero entry.
            boolean allGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            // When every result is granted, the callbacks run in the order they were added and the
            // rationale list is ignored. On a denial the callbacks are dropped without running.
            if (allGranted) {
                Iterator it = callbacks.iterator();
                while (it.hasNext()) {
                    ((Function0) it.next()).invoke();
                }
            } else {
                // Any denied permission without a rationale to show counts as "don't ask again"
                boolean dontShowAgain = false;
                int index = 0;
                while (true) {
                    if (index < permissions.length) {
                        // Example: grantResults {0, -1} with the rationale check false for
                        // permissions[1] sets dontShowAgain to true and gives code
                        // permission-denied-forever. If that check is true, the loop ends with
                        // false and the code is plain permission-denied.
                        if (grantResults[index] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[index])) {
                            dontShowAgain = true;
                            break;
                        }
                        index++;
                    } else {
                        break;
                    }
                }
                String code = dontShowAgain ? "permission-denied-forever" : "permission-denied";
                String message = dontShowAgain ? "One or more permissions were denied with 'Don't ask again'." : "One or more permissions were denied by the user.";
                Iterator it = rationales.iterator();
                while (it.hasNext()) {
                    ((Function2) it.next()).invoke(code, message);
                }
            }
            // Both entries are removed whatever the outcome, so a later result for this code finds
            // no lists and runs nothing.
            PermissionsHelper.getPendingCallbacks().remove(requestCode);
            PermissionsHelper.getPendingRationales().remove(requestCode);
        }
    };

    private PermissionsHelper() {
    }

    public static final Map getPendingRationales() {
        return pendingRationales;
    }

    public static final Map getPendingCallbacks() {
        return pendingCallbacks;
    }

    public final List getPermissionStates(Context context, String[] permissions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // Gives one entry per permission, in the same order, each PERMISSION_GRANTED (0) or
        // PERMISSION_DENIED (-1). An empty array gives an empty list.
        ArrayList states = new ArrayList(permissions.length);
        for (String permission : permissions) {
            states.add(ContextCompat.checkSelfPermission(context, permission));
        }
        return states;
    }

    public final PermissionResultCallback getResultListener() {
        return resultListener;
    }

    public final void requestPermissions(Activity activity, String[] permissions, int requestCode, Function0 callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Collection<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions) {
            // Already granted permissions are left out. For {A, B} with A already granted, only B
            // is requested.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        if (!permissionsToRequest.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissionsToRequest.toArray(new String[0]), requestCode);
            Object callbacks = pendingCallbacks.get(requestCode);
            if (callbacks == null) {
                callbacks = new ArrayList();
                pendingCallbacks.put(requestCode, callbacks);
            }
            ((List) callbacks).add(callback);
            Object rationales = pendingRationales.get(requestCode);
            if (rationales == null) {
                rationales = new ArrayList();
                pendingRationales.put(requestCode, rationales);
            }
            ((List) rationales).add(PermissionDeniedLogger.instance);
        } else {
            // Nothing is recorded when all permissions are already granted, and the callback runs
            // synchronously on the caller's thread.
            callback.invoke();
        }
    }
}
