/*
 * Robolectric tests of the location channel, driven through DartSide while listening on its event
 * channel. addGeofence prompts for background location with request code 10003 and reports
 * transitions only once that prompt is granted. Transitions are injected through the Play services
 * geofencing client for the same activity, and each one becomes an event map with the id and
 * whether the fence was entered. Other tests cover argument checks, removal, the background
 * permission check, and GPS updates that stop when the activity is destroyed.
 */
package com.rendalor.inchcore;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_ENTER;
import static com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_EXIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GeofenceLocationTest {
    private static final String LOCATION = "com.etrel.location/methods";
    private final DartSide dart = new DartSide("com.etrel.location/events");
    /**
     * Obtained for the same activity, so transitions reported through it reach the geofence the
     * app registered.
     */
    private final GeofencingClient device = LocationServices.getGeofencingClient(dart.activity);

    private List<Object> addHome() {
        // Doubles throughout, since an integer lat is rejected.
        List<Object> replies = dart.call(LOCATION, "addGeofence", Map.of("lat", 46.05, "lng", 14.5, "radius", 100.0, "id", "home"));
        // Grants the background prompt so that the geofence is active before the test reports
        // transitions.
        dart.answer(10003, true, ACCESS_BACKGROUND_LOCATION);
        return replies;
    }

    private void report(int transition, int errorCode) throws Exception {
        device.reportEvent(transition, errorCode, "home");
        // Events are posted, so the looper has to run before dart.events is checked.
        DartSide.idle();
    }

    @Test
    public void addGeofenceRejectsMissingOrNonDoubleArguments() {
        // A null argument map fails, and so does an integer 46 for lat, so numbers have to arrive
        // as doubles.
        assertEquals(List.of("error:ARGUMENT_ERROR"), dart.call(LOCATION, "addGeofence", null));
        assertEquals(List.of("error:ARGUMENT_ERROR"), dart.call(LOCATION, "addGeofence",
                Map.of("lat", 46, "lng", 14.5, "radius", 100.0, "id", "home")));
    }

    @Test
    public void addedGeofenceReportsEnterAndExit() throws Exception {
        List<Object> replies = dart.call(LOCATION, "addGeofence", Map.of("lat", 46.05, "lng", 14.5, "radius", 100.0, "id", "home"));
        assertEquals(10003, shadowOf(dart.activity).getLastRequestedPermission().requestCode);
        // This transition is reported while the prompt is still open, so no event is sent.
        report(GEOFENCE_TRANSITION_ENTER, 0);
        assertEquals(List.of(), dart.events);
        dart.answer(10003, true, ACCESS_BACKGROUND_LOCATION);
        // The call has given exactly one reply by the time the prompt is answered.
        assertEquals(1, replies.size());
        report(GEOFENCE_TRANSITION_ENTER, 0);
        report(GEOFENCE_TRANSITION_EXIT, 0);
        // entered is true for the enter transition and false for the exit.
        assertEquals(List.of(Map.of("id", "home", "entered", true), Map.of("id", "home", "entered", false)), dart.events);
    }

    @Test
    public void nothingIsSentForAnErrorOrWithoutAListener() throws Exception {
        addHome();
        // A non-zero error code drops the event.
        report(GEOFENCE_TRANSITION_ENTER, 1000);
        dart.messenger.cancel("com.etrel.location/events", null);
        report(GEOFENCE_TRANSITION_ENTER, 0);
        assertEquals(List.of(), dart.events);
    }

    @Test
    public void removedGeofenceReportsNoMore() throws Exception {
        addHome();
        // removeGeofence answers once, and the id reports nothing afterwards.
        assertEquals(1, dart.call(LOCATION, "removeGeofence", Map.of("id", "home")).size());
        report(GEOFENCE_TRANSITION_ENTER, 0);
        assertEquals(List.of(), dart.events);
    }

    @Test
    public void backgroundLocationStatusFollowsTheGrant() {
        // Reflects only the grant state and opens no prompt.
        assertEquals(List.of(false), dart.call(LOCATION, "checkBackgroundLocationPermissionStatus", null));
        shadowOf(dart.activity.getApplication()).grantPermissions(ACCESS_BACKGROUND_LOCATION);
        assertEquals(List.of(true), dart.call(LOCATION, "checkBackgroundLocationPermissionStatus", null));
    }

    @Test
    public void startLocationUpdatesReceivesAGpsFixUntilDestroy() {
        shadowOf(dart.activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        // Fine location is granted first, so the call answers once without prompting.
        assertEquals(1, dart.call(LOCATION, "startLocationUpdates", null).size());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(46.05);
        fix.setLongitude(14.5);
        LocationManager locationManager = dart.activity.getSystemService(LocationManager.class);
        shadowOf(locationManager).simulateLocation(fix);
        DartSide.idle();
        // The app logs each fix under the tag CLocationManager, latitude first and then longitude.
        assertTrue(ShadowLog.getLogsForTag("CLocationManager").stream()
                .anyMatch(log -> log.msg.equals("Location updated: 46.05 14.5")));
        // Destroying the activity has to remove the listener, which leaves the manager with none.
        dart.controller.destroy();
        assertEquals(List.of(), shadowOf(locationManager).getLocationUpdateListeners());
    }
}
