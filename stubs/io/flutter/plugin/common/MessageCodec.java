// Stand-in for the Flutter engine's plug-in API (the engine is not served): the host hands creation
// arguments over as Java objects, so a codec only names the format.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
