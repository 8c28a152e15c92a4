/*
 * Manages one interstitial full-screen ad slot. preload() and show() either start a load at once
 * or, if the mediation SDK config has not arrived yet, register configCallback so the load starts
 * when it does. The flags isLoading, isAdLoaded and showWhenReady are shared between the public
 * calls and the load callbacks, and they decide whether a request starts a load, waits on the
 * running one, or shows. Load outcomes reach the caller through loadCallback as true or false, and
 * events go to AdEventLogger. release() runs after a load failure, a show failure or a close, and
 * it tears down the ad and the handler's reference.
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

public class InterstitialFullVideoAdManager {
    private String adSlotId = "";
    /**
     * Set by either load callback and cleared by load failure and release(). Every show path
     * checks it together with isReady().
     */
    private boolean isAdLoaded;
    /**
     * Set by show(), cleared by preload() and by showAd() just before displaying. The load
     * callbacks read it to decide whether to display as soon as the ad arrives.
     */
    private boolean showWhenReady = false;
    /**
     * True from the start of loadInterstitialAd until one of its callbacks fires. It makes later
     * preload() and show() calls return instead of starting a second load.
     */
    private boolean isLoading = false;

    private GMInterstitialFullAd interstitialAd;

    /**
     * Gets true on each onInterstitialFullAdLoad and false on load failure.
     * onInterstitialFullCached reports nothing to it.
     */
    private MainThreadResult loadCallback;

    private MobrainAdHandler plugin;

    public InterstitialFullVideoAdManager(String adSlotId, MobrainAdHandler plugin, MainThreadResult loadCallback) {
        this.plugin = plugin;
        this.adSlotId = adSlotId;
        this.loadCallback = loadCallback;
    }

    /**
     * Registered by preload() or show() when the SDK config is not yet loaded, and unregistered by
     * release(). isLoading stays false while it waits.
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadInterstitialAd();
        }
    };

    /**
     * Every call makes a new ad object, destroying any earlier instance first. Callers reach this
     * only when no load is in flight.
     */
    private void loadInterstitialAd() {
        // Set before the old ad is destroyed, so a preload() or show() arriving during the load
        // sees it and returns early.
        isLoading = true;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Bound to plugin.activity, the same activity that showAd later displays on.
        interstitialAd = new GMInterstitialFullAd(plugin.activity, adSlotId);
        // The Baidu and GDT options are the default builders from GMAdOptionUtil.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600) // 期望广告view的宽、高
                .setVolume(0.5f)
                .setUserID("user123") // 用户id
                .setOrientation(1) // 期望视频的播放方向
                .build();

        interstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                isLoading = false;
                isAdLoaded = true;
                AdEventLogger.report(AdEventLogger.CODE_LOADED, "插全屏-全屏广告onload", "InterstitialFullVideoAd", null, null, null);
                // Shows before reporting success, so a pending show() request is served first.
                // showAd still checks isReady, so an ad that is loaded but not ready is shown by
                // the cached callback instead.
                if (interstitialAd != null && showWhenReady) {
                    showAd();
                }

                loadCallback.success(true);
            }

            @Override
            public void onInterstitialFullCached() {
                // Both this and the load callback can fire. Whichever runs first with
                // showWhenReady set shows the ad, and showAd clears the flag, so the later one
                // does not show it again.
                isLoading = false;
                AdEventLogger.report(AdEventLogger.CODE_CACHED, "插全屏-全屏广告缓存成功", "InterstitialFullVideoAd", null, null, null);
                isAdLoaded = true;
                if (showWhenReady) {
                    showAd();
                }
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                isAdLoaded = false;
                isLoading = false;
                // The caller hears of the failure before release() destroys the ad and clears the
                // handler's field.
                loadCallback.success(false);

                release();

                AdEventLogger.report(AdEventLogger.CODE_FAILED, "插全屏-全屏广告:" + adError.message + "详情请根据code:(" + adError.code + ") 在官方文档查询", "InterstitialFullVideoAd", null, null, null);
            }
        });
    }

    /**
     * Loads without showing. While a load runs it logs CODE_LOADING, then returns at the second
     * isLoading check.
     */
    public void preload() {
        if (isLoading) {
            AdEventLogger.report(AdEventLogger.CODE_LOADING, "插全屏-全屏广告加载中...", "InterstitialFullVideoAd", null, null, null);
        }

        // A held ad that is flagged loaded and ready needs no new load.
        if (isAdLoaded && (interstitialAd != null && interstitialAd.isReady())) {
            return;
        }

        if (isLoading) {
            return;
        }
        // Reached only when no load is running, so a show request already waiting on a running
        // load is kept.
        showWhenReady = false;

        // 注册配置加载监听器
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadInterstitialAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Shows at once if an ad is ready. Otherwise it asks for a load that shows on completion.
     * While loading it logs and asks the running load to show when it completes.
     */
    public void show() {
        if (isAdLoaded && (interstitialAd != null && interstitialAd.isReady())) {
            showAd();
            return;
        }

        if (isLoading) {
            AdEventLogger.report(AdEventLogger.CODE_LOADING, "插全屏-全屏广告加载中...", "InterstitialFullVideoAd", null, null, null);
            showWhenReady = true;
            return;
        }

        // Set before the load starts, so the load or cached callback displays the ad when it
        // arrives.
        showWhenReady = true;

        // 注册配置加载监听器
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadInterstitialAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Clears the handler's interstitialFullVideoAd field, stops waiting for config and destroys
     * the current ad. The interstitialAd reference itself is left in place.
     */
    public void release() {
        MobrainAdHandler.getInstance().interstitialFullVideoAd = null;
        // 解绑配置加载监听器，避免内存泄漏
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        isAdLoaded = false;
        if (null != interstitialAd) {
            interstitialAd.destroy();
        }
    }

    /**
     * Attached in showAd just before each display. Close and show failure both end in release().
     */
    GMInterstitialFullAdListener adListener = new GMInterstitialFullAdListener() {
        @Override
        public void onInterstitialFullShow() {
            // The eCPM of the displayed ad is read at show time and mapped by EcpmInfoMapper.
            AdEventLogger.report(AdEventLogger.CODE_SHOWN, "插全屏-全屏广告显示成功", "InterstitialFullVideoAd", null, null, EcpmInfoMapper.toMap(interstitialAd.getShowEcpm()));
        }

        @Override
        public void onInterstitialFullShowFail(@NonNull AdError adError) {
            AdEventLogger.report(AdEventLogger.CODE_FAILED, "插全屏-全屏广告:" + adError.message + "详情请根据code:(" + adError.code + ") 在官方文档查询", "InterstitialFullVideoAd", null, null, null);

            release();
        }

        @Override
        public void onInterstitialFullClick() {
            AdEventLogger.report(AdEventLogger.CODE_CLICK, "插全屏-全屏广告click", "InterstitialFullVideoAd", null, null, null);
        }

        @Override
        public void onInterstitialFullClosed() {
            AdEventLogger.report(AdEventLogger.CODE_CLOSED, "插全屏-全屏广告关闭", "InterstitialFullVideoAd", null, null, null);

            release();
        }

        @Override
        public void onAdOpened() {
            AdEventLogger.report(AdEventLogger.CODE_OPENED, "插全屏-全屏广告选项", "InterstitialFullVideoAd", null, null, null);
        }

        @Override
        public void onAdLeftApplication() {
            AdEventLogger.report(AdEventLogger.CODE_LEFT_APP, "插全屏-全屏广告跳转其他应用", "InterstitialFullVideoAd", null, null, null);
        }

        @Override
        public void onRewardVerify(@NonNull RewardItem rewardItem) {
            AdEventLogger.report(AdEventLogger.CODE_REWARD_VERIFY, "插全屏-全屏奖励发放 amount-" + rewardItem.getAmount(), "InterstitialFullVideoAd", null, null, null);
        }

        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onVideoError() {

        }
    };

    /**
     * Repeats the ready check, so the callbacks can call it freely. When the ad is not ready it
     * does nothing and leaves showWhenReady set for the cached callback.
     */
    public void showAd() {
        if (isAdLoaded && (interstitialAd != null && interstitialAd.isReady())) {
            showWhenReady = false;
            interstitialAd.setAdInterstitialFullListener(adListener);
            interstitialAd.showAd(plugin.activity);
        }
    }
}
