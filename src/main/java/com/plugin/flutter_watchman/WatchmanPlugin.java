package com.plugin.flutter_watchman;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.MethodChannel;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

/**
 * WatchmanPlugin
 */
public class WatchmanPlugin implements FlutterPlugin, ActivityAware {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  //这里有一个MethodChannel的实例变量，命名为channel作为与Flutter相互通信的通道
  private MethodChannel channel;
  /**
   * Kept from engine attach so the handler built on each Activity attach gets the same binding.
   */
  private FlutterPlugin.FlutterPluginBinding binding;
  private WatchmanMethodHandler handler;
  //在插件绑定到Flutter引擎时为MethodChannel实例变量赋值
  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    binding = flutterPluginBinding;
    // The channel exists from engine attach, but no handler is set until an Activity attaches, so
    // calls made earlier get no handler.
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(),"plugin/flutter_watchMan_main");
  }
  //在插件绑定到Activity时
  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
    //1、创建WatchmanMethodHandler实例，并保存到实例变量中
    handler = new WatchmanMethodHandler(activityPluginBinding.getActivity(),binding);
    //2、将WatchmanMethodHandler设置给MethodChannel实例变量
    channel.setMethodCallHandler(handler);
    //WatchmanMethodHandler这个类就是处理来自Flutter的数据
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    // Detaching for a configuration change does the same cleanup as a full detach.
    onDetachedFromActivity();
  }
  //在插件与Activity分开的时候执行销毁任务
  @Override
  public void onDetachedFromActivity() {
    // The channel drops the old handler too, so the detached Activity is not kept; a reattach sets
    // a new one.
    handler = null;
    channel.setMethodCallHandler(null);

  }
  //即当前Activity因配置更改而重新连接到插件
  @Override
  public void onReattachedToActivityForConfigChanges(
      @NonNull ActivityPluginBinding activityPluginBinding) {
    // Reattaching builds a fresh handler for the new Activity, so the old Activity is not kept.
    onAttachedToActivity(activityPluginBinding);
  }
  
  /**
   * Clears the handler so the channel no longer reaches the Activity after the engine goes away.
   */
  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    //5、将MethodCallHandler设置为null，将Flutter与原生所连接的MethodCallHandler进行销毁
    channel.setMethodCallHandler(null);
  }
}
