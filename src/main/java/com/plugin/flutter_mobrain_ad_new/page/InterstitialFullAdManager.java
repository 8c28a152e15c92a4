/*
 * Loads and shows one interstitial full-screen ad through the mediation SDK. Each stage is
 * reported to AdEventLogger, and the load result goes to resultCallback. preload and loadAndShow
 * share one decision path: they return while a ready ad is held or a load runs. Otherwise they set
 * showWhenLoaded and run loadAd at once, or from configCallback if the SDK configuration is not
 * yet loaded. The load and cache callbacks clear loading, set adLoaded and show when
 * showWhenLoaded asks. show attaches adListener; show failure and close call release, which
 * destroys the ad and clears the handler's interstitialFullScreenAd field.
 */
package com.plugin.flutter_mobrain_ad_new.page;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.plugin.flutter_mobrain_ad_new.MobrainAdHandler;
import com.plugin.flutter_mobrain_ad_new.analytics.AdEventLogger;
import com.plugin.flutter_mobrain_ad_new.analytics.EcpmInfoMapper;
import com.plugin.flutter_mobrain_ad_new.analytics.MainThreadResult;

public class InterstitialFullAdManager {
    private MobrainAdHandler plugin;
    private MainThreadResult resultCallback;
    private boolean adLoaded;
    /**
     * Empty only until the constructor assigns the caller's id.
     */
    private String adUnitId = "";
    /**
     * Set by loadAndShow, cleared by preload and by a successful show; the load and cache
     * callbacks read it.
     */
    private boolean showWhenLoaded = false;
    private boolean loading = false;
    private GMInterstitialFullAd interstitialFullAd;

    /**
     * Kept in a field so release unregisters the same instance that preload or loadAndShow
     * registered; its configLoad starts loadAd.
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadAd();
        }
    };

    public InterstitialFullAdManager(String adUnitId, MobrainAdHandler plugin, MainThreadResult resultCallback) {
        this.plugin = plugin;
        this.adUnitId = adUnitId;
        this.resultCallback = resultCallback;
    }

    /**
     * Replaces interstitialFullAd on every call, destroying the old one. The callers' loading
     * checks prevent overlapping loads.
     */
    private void loadAd() {
        // Set before the request, so calls arriving before a callback don't start a second load.
        loading = true;
        if (interstitialFullAd != null) {
            interstitialFullAd.destroy();
        }
        // The ad uses the handler's activity at load time. The slot below takes fixed values for
        // image size 600 by 600, volume 0.5, user id and orientation 1; none of them come from the
        // constructor.
        interstitialFullAd = new GMInterstitialFullAd(plugin.activity, adUnitId);
        //创建插全屏广告请求参数
        GMAdSlotInterstitialFull adSlotInterstitialFull = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百度渠道的个性化设置
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 优量汇渠道的个性化设置
                .setImageAdSize(600, 600)
                .setVolume(0.5f) //声音
                .setUserID("user123")
                .setOrientation(1) // 这里可以控制插全屏竖屏或者横屏
                .build();

        // Load success and cache both end loading and may auto-show. Only the success callback
        // reports to resultCallback.
        interstitialFullAd.loadAd(adSlotInterstitialFull, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                loading = false;
                // adLoaded must be true before show, which otherwise returns without showing.
                adLoaded = true;
                AdEventLogger.report(AdEventLogger.CODE_LOADED, "插全屏-半屏广告onload", "InterstitialFullAd",
                        null, null,null);
                if (interstitialFullAd != null && showWhenLoaded) {
                    show();
                }
                // The caller hears true after any auto-show attempt has been made.
                resultCallback.success(true);
            }

            @Override
            public void onInterstitialFullCached() {
                // Cache marks the ad loaded and shows it for a pending loadAndShow, without
                // replying to the caller.
                loading = false;
                AdEventLogger.report(AdEventLogger.CODE_CACHED, "插全屏-半屏广告缓存成功", "InterstitialFullAd",
                        null, null,null);
                // If show already ran in onInterstitialFullAdLoad, it cleared showWhenLoaded, so
                // this shows only when the load-time attempt found the ad not ready. Example: load
                // arrives with isReady false and the flag stays true; cache arrives with isReady
                // true and the ad shows once.
                adLoaded = true;
                if (showWhenLoaded) {
                    show();
                }
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                //广告加载回调接口，加载失败回调该方法。
                adLoaded = false;
                loading = false;
                // The caller gets false before release unregisters configCallback and destroys the
                // failed ad; the failure is logged last.
                resultCallback.success(false);
                release();
                AdEventLogger.report(AdEventLogger.CODE_FAILED, "插全屏-半屏广告:" +
                        adError.message + "详情请根据code:(" + adError.code +  ") 在官方文档查询", "InterstitialFullAd", null, null,null);
            }
        });

    }

    /**
     * Logs when a load is already running. It returns when a ready ad is held or a load runs, and
     * only a fresh load clears showWhenLoaded, so a pending loadAndShow keeps its request.
     */
    public void preload() {
        if (loading) {
            AdEventLogger.report(AdEventLogger.CODE_LOADING, "插全屏-半屏广告加载中...", "InterstitialFullAd",
                    null, null,null);
        }
        if (adLoaded && interstitialFullAd != null && interstitialFullAd.isReady()) {
            return;
        }
        if (loading) {
            return;
        }
        showWhenLoaded = false;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            //配置未加载成功，注册配置加载监听，在配置加载成功后开始加载广告
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Shows a ready ad at once. During a load it logs and asks the running load to show when it
     * completes.
     */
    public void loadAndShow() {
        if (adLoaded && interstitialFullAd != null && interstitialFullAd.isReady()) {
            show();
            return;
        }
        if (loading) {
            // 加载中
            AdEventLogger.report(AdEventLogger.CODE_LOADING, "插全屏-半屏广告加载中...", "InterstitialFullAd",
                    null, null,null);
            showWhenLoaded = true;
            return;
        }

        showWhenLoaded = true;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            //配置未加载成功，注册配置加载监听，在配置加载成功后开始加载广告
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Public, unlike loadAd, so code holding this manager can end it. adLoaded false keeps show
     * from running until a later load succeeds, and the interstitialFullAd reference stays until
     * loadAd replaces it.
     */
    public void release() {
        MobrainAdHandler.getInstance().interstitialFullScreenAd = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        adLoaded = false;
        if (interstitialFullAd != null) {
            interstitialFullAd.destroy();
        }
    }

    /**
     * Clears showWhenLoaded before showing so the cache callback after a shown load does not show
     * again. The listener is attached on every show because loadAd creates a new ad object each
     * time.
     */
    public void show(){
        if (adLoaded && interstitialFullAd != null && interstitialFullAd.isReady()) {
            showWhenLoaded = false;
            interstitialFullAd.setAdInterstitialFullListener(adListener);
            interstitialFullAd.showAd(plugin.activity);
        }
    }

    /**
     * Only show failure and close call release; opened, click, left-app and reward events just
     * report, and the video events do nothing.
     */
    GMInterstitialFullAdListener adListener = new GMInterstitialFullAdListener() {

        @Override
        public void onInterstitialFullShow() {
            // Reports the eCPM of the ad just shown, mapped by EcpmInfoMapper, as the last
            // argument.
            AdEventLogger.report(AdEventLogger.CODE_SHOWN, "插全屏-半屏广告显示成功", "InterstitialFullAd",
                    null, null, EcpmInfoMapper.toMap(interstitialFullAd.getShowEcpm()));
        }

        @Override
        public void onInterstitialFullShowFail(@NonNull AdError adError) {
            /**
             * 展示失败时调用
             */
            AdEventLogger.report(AdEventLogger.CODE_FAILED, "插全屏-半屏广告:" +
                    adError.message + "详情请根据code:(" + adError.code +  ") 在官方文档查询", "InterstitialFullAd", null, null,null);
            release();
        }

        @Override
        public void onInterstitialFullClick() {
            /**
             * 广告点击时调用
             */
            AdEventLogger.report(AdEventLogger.CODE_CLICK, "插全屏-半屏广告click", "InterstitialFullAd",
                    null, null,null);
        }

        @Override
        public void onInterstitialFullClosed() {
            /**
             * 广告关闭时调用
             */
            AdEventLogger.report(AdEventLogger.CODE_CLOSED, "插全屏-半屏广告关闭", "InterstitialFullAd",
                    null, null,null);
            release();

        }

        @Override
        public void onAdOpened() {
            /**
             * 广告opened时调用
             */
            AdEventLogger.report(AdEventLogger.CODE_OPENED, "插全屏-半屏广告选项", "InterstitialFullAd",
                    null, null,null);
        }

        @Override
        public void onAdLeftApplication() {
            /**
             * 广告点击跳转其他应用时调用
             */
            AdEventLogger.report(AdEventLogger.CODE_LEFT_APP, "插全屏-半屏广告跳转其他应用", "InterstitialFullAd",
                    null, null,null);
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onVideoError() {
        }

        @Override
        public void onSkippedVideo() {
            /**
             * 视频跳过时触发
             */
        }

        // The reward amount is appended to the message; with an amount of 3 it ends in amount-3.
        @Override
        public void onRewardVerify(@NonNull RewardItem rewardItem) {
            /**
             * 奖励发放的回调
             */
            AdEventLogger.report(AdEventLogger.CODE_REWARD_VERIFY, "插全屏-半屏奖励发放 amount-"+rewardItem.getAmount(), "InterstitialFullAd",
                    null, null,null);
        }
    };
}
