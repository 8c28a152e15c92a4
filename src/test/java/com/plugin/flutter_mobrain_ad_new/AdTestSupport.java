package com.plugin.flutter_mobrain_ad_new;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;

import host.PluginHostExample;

import io.flutter.plugin.common.MethodChannel;

import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Attaches the ad plug-in as the example does and reads back its events. */
class AdTestSupport {
    static final String CHANNEL = "ad_mobrain";

    final PluginHostExample host = new PluginHostExample();

    AdTestSupport() {
        host.attach(new MobrainAdPlugin());
    }

    Object initAd() {
        Map<String, Object> args = new HashMap<>(Map.of("appId", "5001121", "appName", "demo", "openDebug", false,
                "usePangleTextureView", true, "allowPangleShowNotify", true, "isPanglePaid", false));
        // The level goes in as the string "3"; the config shows it as customInfos={level=3}.
        args.put("customInfo", Map.of("level", "3"));
        return host.call(CHANNEL, "initAd", args);
    }

    Object call(String method, Object arguments) {
        return host.call(CHANNEL, method, arguments);
    }

    /** Delivers a call without running the main looper, so what it starts is still running at the next call. */
    void deliverOnly(String method, Object arguments) {
        // The reply is dropped; tests check the events instead.
        host.messenger.invokeMethod(CHANNEL, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void notImplemented() {
            }
        });
    }

    /** The events of one ad type, in order. */
    List<Map<?, ?>> events(String type) {
        // Every host event is cast to a map, so an event of any other kind throws
        // ClassCastException.
        return host.events.stream().map(event -> (Map<?, ?>) event)
                .filter(event -> type.equals(event.get("type"))).collect(Collectors.toList());
    }

    List<Object> callTypes(String type) {
        return events(type).stream().map(event -> event.get("callType")).collect(Collectors.toList());
    }

    /** Clicks the full-screen ad on screen, then dismisses it. */
    static void clickAndClose() {
        // Takes the latest dialog, so this must run right after the ad under test was shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        // Idling delivers the events posted by the click and the dismiss.
        shadowOf(getMainLooper()).idle();
    }
}
