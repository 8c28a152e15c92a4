/*
 * Creates a NativeAdView for each Flutter platform-view request, passing the shared
 * MobrainAdHandler and the creation arguments decoded by StandardMessageCodec.
 */
package com.plugin.flutter_mobrain_ad_new.factory;

import android.content.Context;

import androidx.annotation.NonNull;

import com.plugin.flutter_mobrain_ad_new.MobrainAdHandler;
import com.plugin.flutter_mobrain_ad_new.page.NativeAdView;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class NativeAdViewFactory extends PlatformViewFactory {
    @NonNull private final MobrainAdHandler plugin;

    public NativeAdViewFactory(@NonNull MobrainAdHandler plugin) {
        super(StandardMessageCodec.INSTANCE);
        this.plugin = plugin;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // args is cast unchecked, so anything other than a map or null throws ClassCastException;
        // context and viewId are not used.
        final Map<String, Object> creationParams = (Map<String, Object>) args;
        return new NativeAdView(plugin, creationParams);
    }
}
