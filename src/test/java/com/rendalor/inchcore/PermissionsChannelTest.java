/*
 * Drives the app's permissions method channel from the Dart side under Robolectric and checks its
 * replies. getPermissionStates answers one state per permission name, in the order given.
 * requestPermissions replies true at most once, and only to a grant under its own request code.
 */
package com.rendalor.inchcore;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.BLUETOOTH_SCAN;
import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PermissionsChannelTest {
    private static final String PERMISSIONS = "com.etrel.permissions/methods";
    private final DartSide dart = new DartSide(null);

    @Test
    public void getPermissionStatesAnswersOneStatePerNameInOrder() {
        // Only fine location is granted, so the states are Android's PERMISSION_DENIED (-1) for
        // BLUETOOTH_SCAN and PERMISSION_GRANTED (0) for fine location, in the order asked.
        shadowOf(dart.activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        assertEquals(List.of(-1, 0), dart.call(PERMISSIONS, "getPermissionStates",
                Map.of("permissions", List.of(BLUETOOTH_SCAN, ACCESS_FINE_LOCATION))).get(0));
    }

    @Test
    public void requestPermissionsAnswersTrueOnceItsOwnCodeIsGranted() {
        List<Object> replies = dart.call(PERMISSIONS, "requestPermissions", Map.of("permissions", List.of(CAMERA)));
        assertEquals(10002, shadowOf(dart.activity).getLastRequestedPermission().requestCode);
        // A result under another request code, 10003, must leave the call unanswered.
        dart.answer(10003, true, CAMERA);
        assertEquals(List.of(), replies);
        dart.answer(10002, true, CAMERA);
        // A repeated grant under the same code must not add a second reply.
        dart.answer(10002, true, CAMERA);
        assertEquals(List.of(true), replies);
    }

    @Test
    public void interruptedRequestIsNoGrant() {
        List<Object> replies = dart.call(PERMISSIONS, "requestPermissions", Map.of("permissions", List.of(CAMERA)));
        // Empty permission and result arrays must get no reply at all.
        DartSide.answer(dart.activity, 10002, new String[0], new int[0]);
        assertEquals(List.of(), replies);
    }

    @Test
    public void deniedRequestDropsItsCallback() {
        List<Object> replies = dart.call(PERMISSIONS, "requestPermissions", Map.of("permissions", List.of(CAMERA)));
        dart.answer(10002, false, CAMERA);
        // Neither the denial nor a later grant under the same code may produce a reply.
        dart.answer(10002, true, CAMERA);
        assertEquals(List.of(), replies);
    }
}
