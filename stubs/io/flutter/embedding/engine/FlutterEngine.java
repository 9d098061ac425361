// Stand-in for the Flutter engine (a host, not served by any registry here): it only holds the
// Dart executor whose messenger the app's channels use.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
