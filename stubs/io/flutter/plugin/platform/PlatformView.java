// Stand-in for the Flutter engine's plug-in API (the engine is not served): the members the plug-ins call.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
