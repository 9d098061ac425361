/*
 * A test harness that launches MainActivity through Robolectric's full lifecycle and then drives
 * its Flutter engine's binary messenger as Dart would. call invokes a method and idles the main
 * looper, so posted replies have landed before it returns. Traffic on the event channel is
 * recorded in events for assertions that depend on order. Permission answers go through the
 * activity's own dispatch, so the app receives them as the platform would deliver them. Each
 * instance owns a separate activity, which is why one test can create two independent ones.
 */
package com.rendalor.inchcore;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts MainActivity as Android does and plays the Dart side on its engine's messenger. */
final class DartSide {
    /**
     * setup runs the lifecycle through resume, so the engine and its channels exist before the
     * messenger is read.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    /** What the event channel sent: each event, or "error:" and the code. */
    final List<Object> events = new ArrayList<>();

    DartSide(String eventChannel) {
        // A null name listens on no event channel, as the misc tests use it.
        if (eventChannel != null) {
            messenger.listen(eventChannel, null, new EventChannel.EventSink() {
                @Override public void success(Object event) { events.add(event); }
                // Only the code is kept, so an error assertion can match a plain string.
                @Override public void error(String code, String message, Object details) { events.add("error:" + code); }
            });
        }
    }

    /** Invokes a method; the list gathers its replies: the result, "error:" and the code, or "notImplemented". */
    List<Object> call(String channel, String method, Object arguments) {
        List<Object> replies = new ArrayList<>();
        messenger.invokeMethod(channel, method, arguments, new MethodChannel.Result() {
            @Override public void success(Object result) { replies.add(result); }
            @Override public void error(String code, String message, Object details) { replies.add("error:" + code); }
            @Override public void notImplemented() { replies.add("notImplemented"); }
        });
        // Replies posted to the main looper arrive only once it runs, so without idling the list
        // could still be empty.
        idle();
        return replies;
    }

    /** Answers a permission request as Android does, granting (or denying) all of them. */
    void answer(int requestCode, boolean granted, String... permissions) {
        if (granted) {
            // The grant has to come first, or any check the app makes while handling the result
            // still sees the permission as missing.
            shadowOf(activity.getApplication()).grantPermissions(permissions);
        }
        int[] results = new int[permissions.length];
        // Every name gets the same result, so mixed outcomes need the static overload.
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        answer(activity, requestCode, permissions, results);
    }

    /** Android's own dispatch of a permission result, which also ends the open request. */
    static void answer(MainActivity activity, int requestCode, String[] permissions, int[] results) {
        // The method is called by reflection, with the names and results packed into an Intent
        // under the platform's extras.
        ReflectionHelpers.callInstanceMethod(activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, requestCode), ClassParameter.from(Intent.class, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results)));
        // Idles so that anything the app posts in reaction, such as a deferred Response, is
        // delivered before this returns.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
