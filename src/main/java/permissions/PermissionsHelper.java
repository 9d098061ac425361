package permissions;

import android.app.Activity;
import android.content.Context;

import c5.a_2;
import c5.p_2;

import d5.l_2;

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
            l_2.e(activity, "activity");
            l_2.e(permissions, "permissions");
            l_2.e(grantResults, "grantResults");
            // A result for a code with no pending entry uses empty lists, so nothing is called.
            List list = (List) PermissionsHelper.getPendingCallbacks().get(requestCode);
            if (list == null) {
                list = new ArrayList();
            }
            List list2 = (List) PermissionsHelper.getPendingRationales().get(requestCode);
            if (list2 == null) {
                list2 = new ArrayList();
            }
            // An empty grantResults leaves this true, so the success callbacks run; any non-zero
            // entry counts as a denial.
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != 0) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((a_2) it.next()).a();
                }
            } else {
                String[] strArr = permissions;
                int length = strArr.length;
                // Any permission without a rationale to show counts as "don't ask again"
                boolean dontShowAgain = false;
                int index = 0;
                while (true) {
                    if (index < length) {
                        if (!androidx.core.app.a_2.o(activity, strArr[index])) {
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
                    ((p_2) it2.next()).h(code, message);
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
        l_2.e(context, "context");
        l_2.e(permissions, "permissions");
        ArrayList arrayList = new ArrayList(permissions.length);
        for (String str : permissions) {
            arrayList.add(Integer.valueOf(androidx.core.content.a_2.a(context, str)));
        }
        return arrayList;
    }

    public final PermissionResultCallback getResultListener() {
        return resultListener;
    }

    public final void requestPermissions(Activity activity, String[] permissions, int requestCode, a_2 callback) {
        l_2.e(activity, "activity");
        l_2.e(permissions, "permissions");
        l_2.e(callback, "callback");
        // Only permissions whose check result is non-zero are requested.
        Collection arrayList = new ArrayList();
        for (String str : permissions) {
            if (androidx.core.content.a_2.a(activity, str) != 0) {
                arrayList.add(str);
            }
        }
        // Callbacks register only when something is requested; otherwise the callback runs at once
        // and nothing is stored.
        if (!arrayList.isEmpty()) {
            androidx.core.app.a_2.n(activity, (String[]) arrayList.toArray(new String[0]), requestCode);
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
            callback.a();
        }
    }
}
