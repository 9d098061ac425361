// Stand-in for Flutter's BinaryMessenger (the Flutter engine is a host, not served by any registry
// here). It keeps the handler each channel registers under the channel's name, and plays the Dart
// side: invokeMethod calls a method channel's handler, listen and cancel drive an event channel.
// No codec and no threads: calls run on the caller's thread.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

    /** Dart side: calls method on the channel, as Dart's MethodChannel.invokeMethod does. */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        // A channel with no handler throws NullPointerException here; in Flutter the Dart call
        // fails with a MissingPluginException instead.
        methodHandlers.get(channel).onMethodCall(new MethodCall(method, arguments), result);
    }

    /** Dart side: subscribes sink to the event channel, as a Dart listener on its stream does. */
    public void listen(String channel, Object arguments, EventChannel.EventSink sink) {
        streamHandlers.get(channel).onListen(arguments, sink);
    }

    /** Dart side: cancels the subscription to the event channel. */
    public void cancel(String channel, Object arguments) {
        streamHandlers.get(channel).onCancel(arguments);
    }
}
