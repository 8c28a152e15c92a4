// Stand-in for the Flutter engine's plug-in API (the engine is not served): the members the plug-ins call.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
