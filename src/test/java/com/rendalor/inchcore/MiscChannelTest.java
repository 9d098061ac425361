package com.rendalor.inchcore;

import static org.junit.Assert.assertEquals;

import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MiscChannelTest {
    @Test
    public void getTimezoneAnswersTheDefaultZone() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object[] reply = new Object[1];
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().invokeMethod(
                "com.etrel.misc/methods", "getTimezone", null, new MethodChannel.Result() {
                    @Override public void success(Object result) { reply[0] = result; }
                    @Override public void error(String code, String message, Object details) { reply[0] = code; }
                    @Override public void notImplemented() { reply[0] = "notImplemented"; }
                });
        assertEquals(TimeZone.getDefault().getID(), reply[0]);
    }
}
