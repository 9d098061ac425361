/*
 * Robolectric tests of the misc method channel, run with no event channel listened to: getTimezone
 * answers the JVM's default zone id, setShouldMinimize decides whether back press moves the task
 * to the back or finishes the activity, and an unknown method answers notImplemented.
 */
package com.rendalor.inchcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MiscChannelTest {
    private static final String MISC = "com.etrel.misc/methods";
    private final DartSide dart = new DartSide(null);

    @Test
    public void getTimezoneAnswersTheDefaultZone() {
        assertEquals(List.of(TimeZone.getDefault().getID()), dart.call(MISC, "getTimezone", null));
    }

    @Test
    public void backPressMinimizesOnlyWhileShouldMinimizeIsTrue() {
        // While the flag is true, back only moves the task to the back and leaves the activity
        // running.
        dart.call(MISC, "setShouldMinimize", true);
        dart.activity.onBackPressed();
        assertTrue(shadowOf(dart.activity).isTaskMovedToBack());
        assertFalse(dart.activity.isFinishing());

        // Setting the flag to false restores the normal back behaviour, which finishes the
        // activity.
        dart.call(MISC, "setShouldMinimize", false);
        dart.activity.onBackPressed();
        assertTrue(dart.activity.isFinishing());
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        // The channel does not handle vibrate, so it answers notImplemented.
        assertEquals(List.of("notImplemented"), dart.call(MISC, "vibrate", null));
    }
}
