/*
 * Connects the plugin to Flutter. Attaching to the engine keeps the binding and creates the
 * "ad_mobrain" method channel and "ad_mobrain_event" event channel. Attaching to an activity then
 * builds a MobrainAdHandler for that activity, sets it on both channels and registers the three
 * platform view factories. The engine attach must come first, because the activity step uses the
 * channels and binding it sets.
 */
package com.plugin.flutter_mobrain_ad_new;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

public class MobrainAdPlugin implements FlutterPlugin, ActivityAware {
    private MethodChannel methodChannel;
    private EventChannel eventChannel;
    private MobrainAdHandler handler;
    private FlutterPluginBinding pluginBinding;

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        MultiDex.install(binding.getActivity());
        handler = new MobrainAdHandler(binding.getActivity(), pluginBinding);
        methodChannel.setMethodCallHandler(handler);
        eventChannel.setStreamHandler(handler);
        handler.registerBanner();
        handler.registerNative();// 注册信息流广告
        handler.registerNativeNow();
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        pluginBinding = binding;
        methodChannel = new MethodChannel(binding.getBinaryMessenger(), "ad_mobrain");
        eventChannel = new EventChannel(binding.getBinaryMessenger(), "ad_mobrain_event");
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // A config-change reattach builds a fresh handler, so the per-handler ad managers start
        // empty while the static native ad list stays.
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        methodChannel.setMethodCallHandler(null);
        eventChannel.setStreamHandler(null);
    }

    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }
}
