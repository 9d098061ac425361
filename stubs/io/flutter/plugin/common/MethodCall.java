// Stand-in for Flutter's MethodCall (the Flutter engine is a host, not served by any registry
// here): a method name and its arguments, a map when argument(key) is used.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // Unlike Flutter, a JSONObject argument is not read here; only a Map is.
        return arguments == null ? null : (T) ((Map<?, ?>) arguments).get(key);
    }
}
