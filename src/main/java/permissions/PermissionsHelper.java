package permissions;

import android.app.Activity;
import android.content.Context;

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
     * Both maps are keyed by boxed requestCode; each value is a list that grows per request and is
     * removed whole when that code's result arrives.
     */
    private static Map pendingCallbacks = new LinkedHashMap();
    private static Map pendingRationales = new LinkedHashMap();
    private static PermissionResultCallback resultListener = new PermissionResultCallback() {
        @Override
        public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, int requestCode) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(permissions, "permissions");
            Intrinsics.checkNotNullParameter(grantResults, "grantResults");
            // A result for a code with no pending entry uses empty lists, so nothing is called.
            List list = (List) PermissionsHelper.getPendingCallbacks().get(requestCode);
            if (list == null) {
                list = new ArrayList();
            }
            List list2 = (List) PermissionsHelper.getPendingRationales().get(requestCode);
            if (list2 == null) {
                list2 = new ArrayList();
            }
            // An interrupted request gives an empty grantResults, which counts as a denial, as
            // does any non-zero entry.
            boolean allGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != 0) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((Function0) it.next()).invoke();
                }
            } else {
                String[] strArr = permissions;
                int length = strArr.length;
                // Any denied permission without a rationale to show counts as "don't ask again"
                boolean dontShowAgain = false;
                int index = 0;
                while (true) {
                    if (index < length) {
                        if (grantResults[index] != 0 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, strArr[index])) {
                            dontShowAgain = true;
                            break;
                        }
                        index++;
                    } else {
                        break;
                    }
                }
                // The code string becomes the log tag in PermissionDeniedLogger.
                String code = dontShowAgain ? "permission-denied-forever" : "permission-denied";
                String message = dontShowAgain ? "One or more permissions were denied with 'Don't ask again'." : "One or more permissions were denied by the user.";
                Iterator it2 = list2.iterator();
                while (it2.hasNext()) {
                    ((Function2) it2.next()).invoke(code, message);
                }
            }
            // Entries are dropped after dispatch, on success or denial, so each request's
            // callbacks fire at most once.
            PermissionsHelper.getPendingCallbacks().remove(Integer.valueOf(requestCode));
            PermissionsHelper.getPendingRationales().remove(Integer.valueOf(requestCode));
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

    /**
     * Returns one check result per permission, in input order.
     */
    public final List getPermissionStates(Context context, String[] permissions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        ArrayList arrayList = new ArrayList(permissions.length);
        for (String str : permissions) {
            arrayList.add(Integer.valueOf(ContextCompat.checkSelfPermission(context, str)));
        }
        return arrayList;
    }

    public final PermissionResultCallback getResultListener() {
        return resultListener;
    }

    public final void requestPermissions(Activity activity, String[] permissions, int requestCode, Function0 callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Only permissions whose check result is non-zero are requested.
        Collection arrayList = new ArrayList();
        for (String str : permissions) {
            if (ContextCompat.checkSelfPermission(activity, str) != 0) {
                arrayList.add(str);
            }
        }
        // Callbacks register only when something is requested; otherwise the callback runs at once
        // and nothing is stored.
        if (!arrayList.isEmpty()) {
            ActivityCompat.requestPermissions(activity, (String[]) arrayList.toArray(new String[0]), requestCode);
            Map map = pendingCallbacks;
            Integer valueOf = Integer.valueOf(requestCode);
            Object obj = map.get(valueOf);
            if (obj == null) {
                obj = new ArrayList();
                map.put(valueOf, obj);
            }
            ((List) obj).add(callback);
            Map map2 = pendingRationales;
            Integer valueOf2 = Integer.valueOf(requestCode);
            Object obj2 = map2.get(valueOf2);
            if (obj2 == null) {
                obj2 = new ArrayList();
                map2.put(valueOf2, obj2);
            }
            ((List) obj2).add(PermissionDeniedLogger.instance);
        } else {
            callback.invoke();
        }
    }
}
