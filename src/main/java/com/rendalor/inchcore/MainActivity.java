/*
 * Hosts the Flutter UI and, once the engine is configured, sets up Bluetooth, permission and
 * geofence handlers on the engine's messenger. It also opens one method channel that reports the
 * time zone and controls what the back button does. The handlers are created in
 * configureFlutterEngine and used later by onDestroy and onRequestPermissionsResult, so those two
 * expect that setup to have run first.
 */
package com.rendalor.inchcore;

import permissions.PermissionsChannelHandler;
import permissions.PermissionsHelper;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.TimeZone;

public final class MainActivity extends FlutterActivity {
    private BluetoothChannelHandler bluetoothClient;
    private MethodChannel methodChannel;
    private GeofenceLocationPlugin locationService;
    /**
     * Starts true, so the back button sends the task to the background until Dart sets this to
     * false.
     */
    private boolean shouldMinimize = true;

    private PermissionsChannelHandler permissionsChannelHandler;

    private void setupMethodChannel(FlutterActivity context, BinaryMessenger messenger) {
        methodChannel = new MethodChannel(messenger, "com.etrel.misc/methods");
        methodChannel.setMethodCallHandler((call, result) -> {
            if ("getTimezone".equals(call.method)){
                // Replies with the default zone ID string, such as "UTC".
                result.success(TimeZone.getDefault().getID());
            }else if("setShouldMinimize".equals(call.method)){
                // A null argument gives false, since only Boolean.TRUE matches.
                shouldMinimize = Boolean.TRUE.equals((Boolean) call.arguments());
                result.success(null);
            }
            else {
                // Every other method name gets notImplemented, so each call still receives a
                // reply.
                result.notImplemented();
            }
        });
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        Log.d("MainActivity", "configureFlutterEngine called");
        bluetoothClient = new BluetoothChannelHandler(this, flutterEngine.getDartExecutor().getBinaryMessenger());
        permissionsChannelHandler = new PermissionsChannelHandler(this, flutterEngine.getDartExecutor().getBinaryMessenger());
        locationService = new GeofenceLocationPlugin(this, flutterEngine.getDartExecutor().getBinaryMessenger());
        // Starts GeofenceLocationPlugin as a service, separate from the plugin instance created
        // just above.
        startService(new Intent(this, GeofenceLocationPlugin.class));
        setupMethodChannel(this, flutterEngine.getDartExecutor().getBinaryMessenger());
    }

    @Override
    protected void onDestroy() {
        // Releases the location listener and the Bluetooth state receiver that hold this activity.
        locationService.stopLocationUpdates();
        bluetoothClient.dispose();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (shouldMinimize) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10001 goes to the Bluetooth listener, while every result, whatever its
        // code, is passed on to PermissionsHelper with the code attached.
        if (requestCode == 10001) {
            bluetoothClient.getPermissionResultListener().onRequestPermissionsResult(permissions, grantResults);
        }
        PermissionsHelper.instance.getResultListener().onRequestPermissionsResult(this, permissions, grantResults, requestCode);
    }
}
