package permissions;

import P4.u_2;

import android.util.Log;

import c5.p_2;

import d5.l_2;

final class PermissionDeniedLogger extends d5.m implements p_2 {
    public static final PermissionDeniedLogger instance = new PermissionDeniedLogger();

    PermissionDeniedLogger() {
        super(2);
    }

    public final void log(String code, String message) {
        l_2.e(code, "code");
        l_2.e(message, "message");
        // code serves as the log tag.
        Log.d(code, message);
    }

    @Override 
    public Object h(Object obj, Object obj2) {
        log((String) obj, (String) obj2);
        return u_2.a;
    }
}
