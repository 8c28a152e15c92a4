/*
 * Serves Flutter calls for the WatchMan SDK and a root detector, each reply wrapped to reach
 * Flutter on the main thread. init builds a fresh configuration from the call arguments and
 * returns the SDK's asynchronous result as a JSON string. getToken returns its token the same way,
 * and the other calls forward one value and reply at once.
 */
package com.plugin.flutter_watchman;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.netease.mobsec.GetTokenCallback;
import com.netease.mobsec.InitCallback;
import com.netease.mobsec.WatchMan;
import com.netease.mobsec.WatchManConf;

import device.root.detect.core.RootDetector;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WatchmanMethodHandler implements MethodChannel.MethodCallHandler,EventChannel.StreamHandler{
  /**
   * Replaced on every init, so settings from earlier calls are not merged in.
   */
  private WatchManConf config;

  public Activity activity;

  //这个构造器是为了Plugin在绑定activity时创建实例对象的时候使用的
  public WatchmanMethodHandler(Activity _activity, FlutterPlugin.FlutterPluginBinding binding) {
    activity = _activity;
  }
  public void getToken(MethodCall call, final WatchmanMainThreadResult result){
    Integer timeout = call.argument("timeout");
    WatchMan.getTokenAsync(timeout, new GetTokenCallback() {
      @Override
      public void onResult(int code, String msg, String token) {
        Map<String,Object> map = new HashMap<>();
        map.put("code",code);
        map.put("msg",msg);
        map.put("token",token);
        // HashMap gives no key order, so code 0, msg "ok", token "abc" may produce
        // {"token":"abc","code":0,"msg":"ok"}; read the JSON by key.
        result.success(new JSONObject(map).toString());
      }
    });

  }
  public void init(MethodCall call, final WatchmanMainThreadResult result){
    config = new WatchManConf();
    Boolean isCollectApk = call.argument("isCollectApk");
    Boolean isCollectSensor = call.argument("isCollectSensor");
    config.setUrl(call.<String>argument("privateUrl"));
    config.setCollectSensor(isCollectSensor);
    config.setCollectApk(isCollectApk);
    config.setChannel(call.<String>argument("channel"));
    config.setCustomTrackId(call.<String>argument("trackId"));
    // Must be present: a missing "extraList" throws at size().
    List<Map<String,String>> list = call.<List<Map<String,String>>>argument("extraList");
    if (list.size()>0){
      for (int i = 0; i < list.size(); i++) {
        String key ="";
        String value ="";
        // Each map gives one pair: the loop keeps the last entry it sees, and an empty map still
        // calls setExtraData with the initial empty strings.
        for (Map.Entry<String, String> entry :list.get(i).entrySet()) {
          key = entry.getKey();
          value = entry.getValue();
        }
        config.setExtraData(key,value);
      }
    }
    // The callback may run on any thread; the wrapper moves the reply to the main thread.
    WatchMan.init(activity,call.<String>argument("productNum"),config, new InitCallback() {
      @Override
      public void onResult(int i, String s) {
        Map<String,Object> map = new HashMap<>();
        map.put("code",i);
        map.put("msg",s);
        result.success(new JSONObject(map).toString());
      }
    });

  }
  public void initRootDetector(MethodCall call, final WatchmanMainThreadResult result){
      RootDetector.getInstance().init(activity);
      // Replies true as soon as init returns; no detector status is checked.
      result.success(true);
    }

  public void isIsolated(MethodCall call,final WatchmanMainThreadResult result){
    result.success(RootDetector.getInstance().isIsolated());
  }
  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    String method = call.method;
    final WatchmanMainThreadResult mainThreadResult = new WatchmanMainThreadResult(result);
    if (method.equals("init")){
      init(call,mainThreadResult);
    }else if (method.equals("getToken")){
      getToken(call,mainThreadResult);
    }else if (method.equals("setSeniorCollectStatus")){
      //开启或关闭采集状态
      WatchMan.setSeniorCollectStatus(call.argument("status"));
      mainThreadResult.success(null);
    }else if(method.equals("setCustomTrackId")){
      // This reads "trackid" in lower case, while init reads "trackId".
      WatchMan.setCustomTrackId(call.<String>argument("trackid"));
      mainThreadResult.success(null);
    }else if(method.equals("initRootDetector")){
      initRootDetector(call,mainThreadResult);
    }else if (method.equals("isIsolated")){
      isIsolated(call,mainThreadResult);
    }else{
      // Unknown methods are answered directly, without the wrapper.
      result.notImplemented();
    }
  }


  @Override
  public void onListen(Object arguments, EventChannel.EventSink events) {

  }



  @Override
  public void onCancel(Object arguments) {
    
  }
}
