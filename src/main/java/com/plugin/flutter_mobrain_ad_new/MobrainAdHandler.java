/*
 * Serves the plugin's Flutter method channel and event stream. onMethodCall picks a helper by the
 * call's name; the helper reads the call's arguments, drives the ad SDK or an ad manager, and
 * replies through the MainThreadResult wrapper it is given. Native ads live in one static list
 * that loadNativeAd appends to, removeNativeAd prunes and the count methods read, so the list
 * outlives any single handler. Each full-screen ad manager is built on its first load call and
 * kept in a field for later calls. Events reach Dart only between onListen and onCancel, through
 * sendEvent.
 */
package com.plugin.flutter_mobrain_ad_new;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.plugin.flutter_mobrain_ad_new.analytics.AdEventLogger;
import com.plugin.flutter_mobrain_ad_new.analytics.MainThreadResult;
import com.plugin.flutter_mobrain_ad_new.d.AdConfig;
import com.plugin.flutter_mobrain_ad_new.d.AdSdkInitializer;
import com.plugin.flutter_mobrain_ad_new.d.NativeAdHolder;
import com.plugin.flutter_mobrain_ad_new.d.SegmentInfo;
import com.plugin.flutter_mobrain_ad_new.factory.BannerAdViewFactory;
import com.plugin.flutter_mobrain_ad_new.factory.NativeAdViewFactory;
import com.plugin.flutter_mobrain_ad_new.factory.NativeNowAdViewFactory;
import com.plugin.flutter_mobrain_ad_new.f.NativeAdLoadListener;
import com.plugin.flutter_mobrain_ad_new.g.NativeAdLoader;
import com.plugin.flutter_mobrain_ad_new.page.FullVideoAdManager;
import com.plugin.flutter_mobrain_ad_new.page.InterstitialAdManager;
import com.plugin.flutter_mobrain_ad_new.page.InterstitialFullAdManager;
import com.plugin.flutter_mobrain_ad_new.page.InterstitialFullVideoAdManager;
import com.plugin.flutter_mobrain_ad_new.page.RewardedAdManager;
import com.plugin.flutter_mobrain_ad_new.page.SplashActivity;
import com.qq.e.comm.managers.setting.GlobalSetting;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MobrainAdHandler implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler {

    /**
     * Set by each constructor call, so it holds the most recently built handler; getInstance
     * returns null until one exists.
     */
    private static MobrainAdHandler instance;
    /**
     * Used to start the splash page and the group link, and passed to SDK init, the native loader
     * and the helpers called by getImei and getOaid.
     */
    public Activity activity;
    /**
     * Null until Dart starts listening and again after onCancel; sendEvent checks it before each
     * use.
     */
    private EventChannel.EventSink eventSink;
    /**
     * Static, so it is shared by every handler and kept when a new handler replaces the old one;
     * the holders marked selected are the ones removeNativeAd drops.
     */
    public static List<NativeAdHolder> nativeAds = new ArrayList<>();
    /**
     * Each manager field here is created on the first matching load call, with that call's ids and
     * result, and then reused; later calls do not hand their own ids or result to it.
     */
    public FullVideoAdManager fullScreenVideoAd;
    public InterstitialAdManager interstitialAd;
    public InterstitialFullAdManager interstitialFullScreenAd;
    public InterstitialFullVideoAdManager interstitialFullVideoAd;
    public RewardedAdManager rewardVideoAd;
    /**
     * Engine binding whose platform-view registry the register methods use; it must be non-null
     * before any of them runs.
     */
    public FlutterPlugin.FlutterPluginBinding pluginBinding;

    public MobrainAdHandler(Activity activity, FlutterPlugin.FlutterPluginBinding pluginBinding) {
        this.activity = activity;
        this.pluginBinding = pluginBinding;
        instance = this;
    }

    public static MobrainAdHandler getInstance() {
        return instance;
    }


    // 获取信息流广告数量
    public void getNativeAdListSize(MethodCall call, MainThreadResult result) {
        // An empty list answers 0 before "type" is read, so the argument may be absent in that
        // case.
        if (nativeAds.size() == 0) {
            result.success(0);
            return;
        }
        // Unboxed directly, so with a non-empty list a missing "type" throws. Type 1 asks for all
        // ads and any other value for unselected ones: with 3 ads of which 1 is selected, type 1
        // replies 3 and type 2 replies 2.
        int type = call.argument("type");
        result.success(type == 1 ? nativeAds.size() : getUnselectedNativeAdCount());
    }

    // 统计未被选中的信息流广告数量
    public int getUnselectedNativeAdCount() {
        // Walks the whole list; an empty list gives 0.
        int count = 0;
        for (NativeAdHolder holder : nativeAds) {
            if (!holder.getSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Starts SplashActivity over the current activity and passes the five arguments as extras; the
     * call key "SplashId" becomes the extra "splashId".
     */
    public void showSplashAd(MethodCall call, MainThreadResult result) {
        String splashId = call.argument("SplashId");
        String splashFilePath = call.argument("splashFilePath");
        String appId = call.argument("appId");
        String adNetworkSlotId = call.argument("adNetworkSlotId");
        // Unboxed directly, so a missing "splashButtonType" throws instead of defaulting. The reply
        // is true once the splash page is started.
        int splashButtonType = call.argument("splashButtonType");
        Intent intent = new Intent();
        intent.setClass(activity, SplashActivity.class);
        intent.putExtra("splashId", splashId);
        intent.putExtra("splashFilePath", splashFilePath);
        intent.putExtra("appId", appId);
        intent.putExtra("adNetworkSlotId", adNetworkSlotId);
        intent.putExtra("splashButtonType", splashButtonType);
        activity.startActivity(intent);
        // Zero resource ids turn off the enter and exit animations, so the splash page appears
        // without a transition.
        activity.overridePendingTransition(0, 0);
        result.success(true);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // Keeps the sink of the latest listener; a second listen replaces the first.
        eventSink = events;
    }

    // 更新个性化信息
    public void updateUserInfo(MethodCall call, MainThreadResult result) {
        Map<String, String> customInfoMap = call.argument("customInfo");
        GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
        // A null or empty map leaves the segment object without custom infos, but that object is
        // still passed to the SDK.
        if (customInfoMap != null && customInfoMap.size() > 0) {
            userInfoForSegment.setCustomInfos(customInfoMap);
        }
        GMMediationAdSdk.setUserInfoForSegment(userInfoForSegment);
        result.success(true);
    }

    // 初始化流量主
    public void initAd(MethodCall call, MainThreadResult result) {
        String appId = call.argument("appId");
        String appName = call.argument("appName");
        // The flags are read as boxed Booleans and handed to the config unchanged, so an absent
        // flag reaches its setter as null.
        Boolean openDebug = call.argument("openDebug");
        Boolean usePangleTextureView = call.argument("usePangleTextureView");
        Boolean allowPangleShowNotify = call.argument("allowPangleShowNotify");
        Boolean isPanglePaid = call.argument("isPanglePaid");
        Map<String, String> customInfoMap = call.argument("customInfo");
        SegmentInfo segmentInfo = new SegmentInfo();
        // customInfo is set even when null or empty, unlike updateUserInfo, which skips empty
        // maps.
        segmentInfo.setCustomInfos(customInfoMap);
        AdConfig adConfig = new AdConfig();
        adConfig.setAdId(appId);
        adConfig.setAppName(appName);
        adConfig.setDebug(openDebug);
        adConfig.setAllowShowNotify(allowPangleShowNotify);
        adConfig.setUseTextureView(usePangleTextureView);
        adConfig.setPaid(isPanglePaid);
        adConfig.setSegmentInfo(segmentInfo);
        AdSdkInitializer.init(activity, adConfig);
        // The reply is true once init returns; nothing here waits for an SDK callback.
        result.success(true);
    }

    public void sendEvent(Object data) {
        // Events sent while no listener is attached are dropped, not queued.
        if (eventSink != null) {
            eventSink.success(data);
        }
    }

    // 全屏视频广告加载
    public void loadFullScreenVideoAd(MethodCall call, MainThreadResult result) {
        String fullVideoAdId = call.argument("id");
        // "type" and "orientation" are unboxed directly, so either one missing throws before any
        // manager work.
        int fullVideoType = call.argument("type");
        String fullVideoExtra = call.argument("userId");
        int fullVideoOrientation = call.argument("orientation");
        if (fullScreenVideoAd == null) {
            fullScreenVideoAd = new FullVideoAdManager(this, result, fullVideoAdId, fullVideoExtra,
                    fullVideoOrientation);
        }
        // Type 1 preloads, 2 shows, and 3 loads and shows; any other value does nothing and this
        // method sends no reply.
        if (fullVideoType == 1) {
            fullScreenVideoAd.preload();
        } else if (fullVideoType == 2) {
            fullScreenVideoAd.show();
        } else if (fullVideoType == 3) {
            fullScreenVideoAd.loadAndShow();
        }
    }

    // 获取imei
    public void getImei(MethodCall call, MainThreadResult result) {
        // Replies with the helper's return value for the activity.
        result.success(e.c.a.a.a.f(activity));
    }

    // 获取oaid
    public void getOaid(MethodCall call, MainThreadResult result) {
        // Only when the check on the activity passes does the reply come later, from the callback;
        // otherwise it is an empty string at once.
        if (e.c.a.a.a.g(activity)) {
            e.c.a.a.a.e(activity, new e.c.a.a.b() {
                @Override
                public void a(@NonNull String oaid) {
                    // The first callback method forwards its string as the reply.
                    result.success(oaid);
                }

                @Override
                public void b(@NonNull Exception e) {
                    // The second callback method answers its exception with an empty string, the
                    // same reply as the unsupported branch.
                    result.success("");
                }
            });
        } else {
            result.success("");
        }

    }

    /**
     * Every path replies with an empty string; the boolean return says whether the link was
     * started, but onMethodCall discards it.
     */
    public boolean joinQQGroup(MethodCall call, MainThreadResult result) {
        String key = call.argument("key");
        if (key == null || key.isEmpty()) {
            result.success("");
            return false;
        }
        Intent intent = new Intent();
        // The key is appended unencoded to the end of a fixed deep-link address.
        intent.setData(Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        // startActivity throws when no installed app handles the link; that case is caught and the
        // method returns false.
        try {
            activity.startActivity(intent);
            result.success("");
            return true;
        } catch (Exception e) {
            result.success("");
            return false;
        }
    }

    /**
     * 插屏广告
     */
    public void loadInterstitialAd(MethodCall call, MainThreadResult result) {
        String interstitialAdId = call.argument("InterstitialId");
        int interstitialTye = call.argument("type");
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAdManager(this, result, interstitialAdId);
        }
        // Type codes match loadFullScreenVideoAd: 1 preload, 2 show, 3 load and show, and any
        // other value sends no reply.
        if (interstitialTye == 1) {
            interstitialAd.preload();
        } else if (interstitialTye == 2) {
            interstitialAd.show();
        } else if (interstitialTye == 3) {
            interstitialAd.loadAndShow();
        }
    }

    /**
     * 加载信息流广告
     */
    public void loadNativeAd(MethodCall call, MainThreadResult result) {
        String nativeAdId = call.argument("nativeId");
        // mAdStyle and adCount are unboxed directly and throw when missing.
        int nativeType = call.argument("mAdStyle");
        // Width and height go through toString and parseInt, so Integer 300 and String "300" both
        // give 300, while a decimal such as 300.0 throws NumberFormatException.
        int width = Integer.parseInt(call.argument("width").toString());
        int height = Integer.parseInt(call.argument("height").toString());
        int nativeAdCount = call.argument("adCount");
        String id = call.argument("nativeKey");
        NativeAdLoader nativeAdLoader = new NativeAdLoader(nativeAdId,
                this,
                new NativeAdLoadListener() {
                    @Override
                    public void onLoadFailed(AdError error) {
                        // Failure replies 0 and leaves the list unchanged.
                        result.success(0);
                    }

                    @Override
                    public void onLoaded(List<NativeAdHolder> nativeAdModelList) {
                        // New ads are appended to those already held, so the reply is the running
                        // total: 2 held plus 3 loaded replies 5.
                        nativeAds.addAll(nativeAdModelList);
                        result.success(nativeAds.size());
                    }
                },
                nativeType, width, height, nativeAdCount, id);
        // The reply comes later from the listener, not from this method.
        nativeAdLoader.load();
    }

    // 注册banner广告视图
    public void registerBanner() {
        // The view-type strings here must match the ones the Dart side uses to create views; each
        // factory receives this handler.
        pluginBinding.getPlatformViewRegistry().registerViewFactory("com.mobrain.banner", new BannerAdViewFactory(this));
    }

    // 注册信息流广告视图
    public void registerNativeNow() {
        pluginBinding.getPlatformViewRegistry().registerViewFactory("com.mobrain.native.now", new NativeNowAdViewFactory(this));
    }

    // 注册信息流广告视图
    public void registerNative() {
        pluginBinding.getPlatformViewRegistry().registerViewFactory("com.mobrain.native", new NativeAdViewFactory(this));
    }

    // 移除信息流广告
    public void removeNativeAd(MethodCall call, MainThreadResult result) {
        // Removes every selected holder through the iterator, which allows removal during the
        // walk.
        Iterator<NativeAdHolder> iterator = nativeAds.iterator();
        while (iterator.hasNext()) {
            NativeAdHolder item = iterator.next();
            if (item.getSelected()) {
                iterator.remove();
            }
        }
        // 移除后加载新的
        if (nativeAds.size() == 0) {
            AdEventLogger.report(AdEventLogger.CODE_INFO, "删除操作： 没有信息流广告了 加载一个新的", "NativeAd", null, "",
                    null);
            // The same call is reused for loading, so it must also carry nativeId, mAdStyle,
            // width, height, adCount and nativeKey, and the reply is the load's result; for
            // example, 3 ads that are all selected lead to a fresh load.
            loadNativeAd(call, result);
        } else {
            AdEventLogger.report(AdEventLogger.CODE_INFO,
                    "删除操作： 剩余：" + nativeAds.size() + "个有效信息流广告", "NativeAd", null, "", null);
            // The reply is the remaining count: 3 ads with 2 selected replies 1.
            result.success(nativeAds.size());
        }

    }

    // 设置广点通用户信息
    public void setYlhPrivacySetting(MethodCall call, MainThreadResult result) {
        // Only non-null arguments are copied, and locTime and wxOpenId are stored under the keys
        // loc_time and wxopenid.
        Map<String, String> map = new HashMap<>();
        if (call.argument("lng") != null) {
            map.put("lng", call.argument("lng"));
        }
        if (call.argument("lat") != null) {
            map.put("lat", call.argument("lat"));
        }
        if (call.argument("locTime") != null) {
            map.put("loc_time", call.argument("locTime"));
        }
        if (call.argument("wxOpenId") != null) {
            map.put("wxopenid", call.argument("wxOpenId"));
        }
        // With no argument present, nothing is sent to GlobalSetting.
        if (!map.isEmpty()) {
            GlobalSetting.setExtraUserData(map);
        }
        // The reply is always an empty string, whatever was set.
        result.success("");
    }

    // 设置广点通用户信息
    public void setYlhUserId(MethodCall call, MainThreadResult result) {
        Map<String, String> userId = new HashMap<>();
        // wxOpenId is sent under the key user_id; without it GlobalSetting is not called, and the
        // reply is an empty string either way.
        if (call.argument("wxOpenId") != null) {
            userId.put("user_id", call.argument("wxOpenId"));
        }
        if (!userId.isEmpty()) {
            GlobalSetting.setMediaExtData(userId, false);
        }
        result.success("");
    }

    // 插全屏广告
    public void loadInterstitialFullScreenAd(MethodCall call,
                                             MainThreadResult result) {
        String interstitialFullScreenAdId = call.argument("InterstitialFullScreenId");
        int interstitialFullScreenTye = call.argument("type");
        if (interstitialFullScreenAd == null) {
            interstitialFullScreenAd = new InterstitialFullAdManager(interstitialFullScreenAdId, this,
                    result);
        }
        // Type codes match loadFullScreenVideoAd; any other value sends no reply.
        if (interstitialFullScreenTye == 1) {
            interstitialFullScreenAd.preload();
        } else if (interstitialFullScreenTye == 2) {
            interstitialFullScreenAd.show();
        } else if (interstitialFullScreenTye == 3) {
            interstitialFullScreenAd.loadAndShow();
        }
    }

    // 插屏全屏视频广告
    public void loadInterstitialFullVideoAd(MethodCall call, MainThreadResult result) {
        String interstitialFullVideoAdId = call.argument("InterstitialFullVideoId");
        int interstitialFullVideoTye = call.argument("type");
        if (interstitialFullVideoAd == null) {
            interstitialFullVideoAd = new InterstitialFullVideoAdManager(interstitialFullVideoAdId,
                    this,
                    result);
        }
        // Here type 2 maps to showAd and type 3 to show; other values do nothing and send no
        // reply.
        if (interstitialFullVideoTye == 1) {
            interstitialFullVideoAd.preload();
        } else if (interstitialFullVideoTye == 2) {
            interstitialFullVideoAd.showAd();
        } else if (interstitialFullVideoTye == 3) {
            interstitialFullVideoAd.show();
        }

    }

    // 加载激励视频
    public void loadRewardVideoAd(MethodCall call, MainThreadResult result) {
        String rewardType = call.argument("RewardVideoRewardType");
        String rewardAdId = call.argument("RewardVideoId");
        String rewardExtra = call.argument("RewardVideoExtra");
        int rewardTye = call.argument("type");
        String userId = call.argument("userId");
        String rewardName = call.argument("rewardName");
        // "type" and "rewardAmount" are unboxed directly and throw when missing; the reward name,
        // amount, type and extra take effect only when the manager is first built.
        int rewardAmount = call.argument("rewardAmount");
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardedAdManager(rewardAdId, this, rewardType,
                    userId, rewardName, rewardAmount,
                    rewardExtra, result);
        }
        // Type 2 maps to showRewardAd and 3 to show; other values do nothing and send no reply
        // here.
        if (rewardTye == 1) {
            rewardVideoAd.preload();
        } else if (rewardTye == 2) {
            rewardVideoAd.showRewardAd();
        } else if (rewardTye == 3) {
            rewardVideoAd.show();
        }
    }

    @Override
    public void onCancel(Object arguments) {
        // After this, sendEvent drops events until the next onListen.
        eventSink = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Names are matched exactly and case-sensitively, and several differ from the helper
        // names, such as "oaid", "imei" and "splashAd".
        String method = call.method;
        // A fresh wrapper is made for each call, and every helper replies through it.
        MainThreadResult mainThreadResult = new MainThreadResult(result);
        if (method.equals("initAd")) {
            initAd(call, mainThreadResult);
        } else if (method.equals("InterstitialFullScreenAd")) {
            loadInterstitialFullScreenAd(call, mainThreadResult);
        } else if (method.equals("InterstitialFullVideoAd")) {
            loadInterstitialFullVideoAd(call, mainThreadResult);
        } else if (method.equals("RewardVideoAd")) {
            loadRewardVideoAd(call, mainThreadResult);
        } else if (method.equals("splashAd")) {
            showSplashAd(call, mainThreadResult);
        } else if (method.equals("loadNativeAd")) {
            loadNativeAd(call, mainThreadResult);
        } else if (method.equals("removeNativeAd")) {
            removeNativeAd(call, mainThreadResult);
        } else if (method.equals("getNativeAdListSize")) {
            getNativeAdListSize(call, mainThreadResult);
        } else if (method.equals("oaid")) {
            getOaid(call, mainThreadResult);
        } else if (method.equals("imei")) {
            getImei(call, mainThreadResult);
        } else if (method.equals("InterstitialAd")) {
            loadInterstitialAd(call, mainThreadResult);
        } else if (method.equals("FullScreenVideoAd")) {
            loadFullScreenVideoAd(call, mainThreadResult);
        } else if (method.equals("updateUserInfoForSegMent")) {
            updateUserInfo(call, mainThreadResult);
        } else if (method.equals("setYlhPrivacySetting")) {
            setYlhPrivacySetting(call, mainThreadResult);
        } else if (method.equals("setYlhUserId")) {
            setYlhUserId(call, mainThreadResult);
        } else if (method.equals("joinQQGroup")) {
            joinQQGroup(call, mainThreadResult);
        } else {
            // Unknown names are answered on the raw result, not through the wrapper.
            result.notImplemented();
        }
    }
}
