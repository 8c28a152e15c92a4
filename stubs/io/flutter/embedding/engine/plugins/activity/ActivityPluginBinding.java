// Stand-in for the Flutter engine's plug-in API (the engine is not served): the members the plug-ins call.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
