/*
 * Connects a Flutter method channel to PermissionsHelper. getPermissionStates answers at once with
 * the helper's states for the named permissions. requestPermissions hands the pending reply to the
 * helper as a callback, so the reply is sent only when the helper calls back. Both methods turn
 * the Dart list of permission names into the array the helper takes.
 */
package permissions;

import android.app.Activity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;

import java.util.List;

public final class PermissionsChannelHandler {
    private final MethodChannel methodChannel;

    public PermissionsChannelHandler(Activity activity, BinaryMessenger messenger) {
        // The Dart side must use this exact channel name. Any other method returns notImplemented.
        methodChannel = new MethodChannel(messenger, "com.etrel.permissions/methods");
        methodChannel.setMethodCallHandler((call, result) -> {
            if ("getPermissionStates".equals(call.method)) {
                List<String> permissions = call.argument("permissions");
                // The reply is sent synchronously inside the handler, with whatever the helper
                // returns for the array.
                result.success(PermissionsHelper.instance.getPermissionStates(activity, permissions.toArray(new String[0])));
            } else if ("requestPermissions".equals(call.method)) {
                // 10002 is this channel's request code; 10001 is Bluetooth's and 10003 addGeofence's.
                List<String> permissions = call.argument("permissions");
                // The callback holds the Result, so the Dart call stays open until the helper
                // invokes it. It then always answers true, whatever was granted.
                PermissionsHelper.instance.requestPermissions(activity, permissions.toArray(new String[0]), 10002, () -> {
                    result.success(true);
                    // The callback is a Kotlin function returning Unit, so the Java lambda has to
                    // return Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
            } else {
                result.notImplemented();
            }
        });
    }
}
