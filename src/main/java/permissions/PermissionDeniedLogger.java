/*
 * A two-argument function that writes its second argument to the debug log, using its first as the
 * tag, and returns Unit. PermissionsHelper registers the shared instance as the denial handler for
 * each request.
 */
package permissions;

import kotlin.Unit;

import android.util.Log;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

final class PermissionDeniedLogger extends kotlin.jvm.internal.Lambda implements Function2 {
    public static final PermissionDeniedLogger instance = new PermissionDeniedLogger();

    PermissionDeniedLogger() {
        super(2);
    }

    public final void log(String code, String message) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(message, "message");
        Log.d(code, message);
    }

    @Override 
    public Object invoke(Object code, Object message) {
        // Both arguments are cast to String, so any other type throws ClassCastException.
        log((String) code, (String) message);
        return Unit.INSTANCE;
    }
}
