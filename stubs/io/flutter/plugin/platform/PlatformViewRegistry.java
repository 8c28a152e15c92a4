// Stand-in for the Flutter engine's platform-view registry (the engine is not served): it keeps each
// factory under its view type, so that a host creates a view as the engine would.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    /** Returns false when the view type was already taken, as the engine does; the first factory stays. */
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    /** Creates the view that Dart asks for, or null for a view type that nothing registered. */
    public PlatformView createView(String viewTypeId, Context context, int viewId, Object args) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        // Flutter throws for an unregistered type; this stub gives null.
        return factory == null ? null : factory.create(context, viewId, args);
    }
}
