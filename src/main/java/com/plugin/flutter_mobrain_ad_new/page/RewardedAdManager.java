/*
 * Manages one rewarded video slot with the same preload/show/config-wait flow as the interstitial
 * manager, driven by the same three flags. It also carries reward parameters given at
 * construction. adScene tags each logged event, and userId, rewardName, rewardAmount and
 * customData go into the ad slot on every load. On reward verification it reports the displayed
 * ad's eCPM details, with empty values replaced by defaults. Its release() is private and runs
 * only from load failure, show failure or close.
 */
package com.plugin.flutter_mobrain_ad_new.page;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.plugin.flutter_mobrain_ad_new.MobrainAdHandler;
import com.plugin.flutter_mobrain_ad_new.analytics.AdEventLogger;
import com.plugin.flutter_mobrain_ad_new.analytics.EcpmInfoMapper;
import com.plugin.flutter_mobrain_ad_new.analytics.MainThreadResult;

import java.util.HashMap;
import java.util.Map;

public class RewardedAdManager {
    private GMRewardAd rewardAd;
    private boolean isAdLoaded = false;
    private boolean showWhenReady = false; // 记录是否准备好后立即展示
    private String adSlotId;
    /**
     * Passed as the scene argument to every AdEventLogger.report call in this class.
     */
    private String adScene = "";
    private String userId;
    private String rewardName;
    private int rewardAmount;
    /**
     * A single string that loadRewardAd copies under three network keys.
     */
    private String customData;
    private boolean isLoading = false;

    private MainThreadResult loadCallback;

    private MobrainAdHandler plugin;

    /**
     * Only stores the values. Nothing loads until preload() or show() is called.
     */
    public RewardedAdManager(String adSlotId, MobrainAdHandler plugin, String adScene, String userId, String rewardName, int rewardAmount, String customData, MainThreadResult loadCallback) {
        this.plugin = plugin;
        this.adSlotId = adSlotId;
        this.adScene = adScene;
        this.userId = userId;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.customData = customData;
        this.loadCallback = loadCallback;
    }

    /**
     * Like the interstitial manager, this callback loads directly, so showWhenReady keeps the
     * value that preload() or show() set before the config arrived.
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadRewardAd(adSlotId, 1);
        }
    };

    /**
     * Attached by showRewardAd before each display. Close and show failure both call release().
     */
    private GMRewardedAdListener rewardListener = new GMRewardedAdListener() {
        @Override
        public void onRewardClick() {
            AdEventLogger.report(AdEventLogger.CODE_CLICK, "激励广告点击成功", "RewardedVideoAd", adScene, null, null);
        }

        @Override
        public void onRewardedAdShow() {
            AdEventLogger.report(AdEventLogger.CODE_SHOWN, "激励广告显示成功", "RewardedVideoAd", adScene, null, EcpmInfoMapper.toMap(rewardAd.getShowEcpm()));
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            AdEventLogger.report(AdEventLogger.CODE_FAILED, "激励广告:" + adError.message + "详情请根据code:(" + adError.code + ") 在官方文档查询", "RewardedVideoAd", adScene, null, null);

            release();
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            // Read from the ad at reward time. A missing pre-eCPM becomes "0", and a missing
            // network rit id or platform name becomes "". For example, an ad with no pre-eCPM
            // reports ecpm "0". biddingType is passed through unchanged.
            GMAdEcpmInfo showEcpm = rewardAd.getShowEcpm();

            Map<String, Object> args = new HashMap<>();
            args.put("ecpm", showEcpm.getPreEcpm() == null ? "0" : showEcpm.getPreEcpm());
            args.put("NetworkRitId", showEcpm.getAdNetworkRitId() == null ? "" : showEcpm.getAdNetworkRitId());
            args.put("getAdNetworkPlatformName", showEcpm.getAdNetworkPlatformName() == null ? "" : showEcpm.getAdNetworkPlatformName());
            args.put("biddingType", showEcpm.getReqBiddingType());
            AdEventLogger.report(AdEventLogger.CODE_REWARD_VERIFY, "激励广告奖励下发成功 amount-" + rewardItem.getAmount(), "RewardedVideoAd", adScene, null, args);
        }

        @Override
        public void onSkippedVideo() {
            AdEventLogger.report(AdEventLogger.CODE_SKIP, "激励广告点击跳过", "RewardedVideoAd", adScene, null, null);
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onVideoError() {

        }

        @Override
        public void onRewardedAdClosed() {
            AdEventLogger.report(AdEventLogger.CODE_CLOSED, "激励广告关闭成功", "RewardedVideoAd", adScene, null, null);

            release();
        }
    };

    /**
     * Every call makes a new ad object and destroys the old one. The same customData string is
     * sent to the pangle, gdt and ks networks.
     */
    private void loadRewardAd(String adSlotId, int orientation) {
        // Set first, so preload() and show() calls during this load return instead of loading
        // again.
        isLoading = true;
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        // Each load builds a fresh GMRewardAd bound to plugin.activity, the activity later used
        // for display.
        rewardAd = new GMRewardAd(plugin.activity, adSlotId);

        // This local map shadows the customData field, which is why the field is reached through
        // RewardedAdManager.this.
        Map<String, String> customData = new HashMap<>();
        customData.put("pangle", RewardedAdManager.this.customData);
        customData.put("gdt", RewardedAdManager.this.customData);
        customData.put("ks", RewardedAdManager.this.customData);
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(false)
                .setVolume(0.7F)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customData)
                .setRewardName(rewardName) // 奖励的名称
                .setRewardAmount(rewardAmount) // 奖励的数量
                .setUserID(userId)
                .setUseSurfaceView(true)
                .setOrientation(orientation)
                .build();

        rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                isAdLoaded = true;
                isLoading = false;
                AdEventLogger.report(AdEventLogger.CODE_LOADED, "激励广告加载成功", "RewardedVideoAd", adScene, null, null);

                // Shows before reporting load success, so a show() that triggered this load
                // completes in the same callback, or in onRewardVideoCached if not ready yet.
                if (rewardAd != null && showWhenReady) { // 已请求展示时加载完成后立即展示
                    showRewardAd();
                }

                // Reported after any display, and only from this callback. onRewardVideoCached
                // never reports to loadCallback.
                loadCallback.success(true);
            }

            @Override
            public void onRewardVideoCached() {
                isLoading = false;
                isAdLoaded = true; // 广告已缓存到本地，后续可以展示广告
                AdEventLogger.report(AdEventLogger.CODE_CACHED, "激励广告缓存成功", "RewardedVideoAd", adScene, null, null);
                // Both this and the load callback can fire. showRewardAd clears showWhenReady when
                // it displays, so the ad is shown at most once per request.
                if (showWhenReady) {
                    showRewardAd();
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                isAdLoaded = false;
                isLoading = false;
                // The caller gets false before release() destroys the ad and clears the handler's
                // rewardVideoAd field.
                loadCallback.success(false);

                release();

                AdEventLogger.report(AdEventLogger.CODE_FAILED, "激励广告:" + adError.message + "详情请根据code:(" + adError.code + ") 在官方文档查询", "RewardedVideoAd", adScene, null, null);
            }
        });
    }

    /**
     * Resets isAdLoaded, clears the handler's rewardVideoAd field, stops waiting for config and
     * destroys the ad. isLoading and showWhenReady are not touched here.
     */
    private void release() {
        isAdLoaded = false; // 重置加载状态
        MobrainAdHandler.getInstance().rewardVideoAd = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        if (null != rewardAd) {
            rewardAd.destroy();
        }
    }

    /**
     * Loads without showing, and clears any pending show request.
     */
    public void preload() {
        // While a load runs, this logs CODE_LOADING and then returns at the second isLoading check
        // below.
        if (isLoading) {
            AdEventLogger.report(AdEventLogger.CODE_LOADING, "激励广告加载中...", "RewardedVideoAd", adScene, null, null);
        }

        // An ad that is flagged loaded and reports ready is kept as is, with no new load.
        if (isAdLoaded && (rewardAd != null && rewardAd.isReady())) {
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
            // The orientation argument is always 1 from every entry point.
            loadRewardAd(adSlotId, 1);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Shows a ready ad now. Otherwise it starts a load that shows on completion, or, if a load is
     * already running, logs and asks that load to show.
     */
    public void show() {
        // Shows at once when the held ad is flagged loaded and ready.
        if (isAdLoaded && (rewardAd != null && rewardAd.isReady())) {
            showRewardAd();
            return;
        }

        if (isLoading) {
            AdEventLogger.report(AdEventLogger.CODE_LOADING, "激励广告加载中...", "RewardedVideoAd", adScene, null, null);
            showWhenReady = true;
            return;
        }

        // Set before the load starts, so the load or cached callback displays the ad on arrival.
        showWhenReady = true;

        // 注册配置加载监听器
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadRewardAd(adSlotId, 1);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Repeats the ready check. If the ad is not ready yet it does nothing, which leaves
     * showWhenReady set so the cached callback can still display it.
     */
    public void showRewardAd() {
        if (isAdLoaded && rewardAd != null && rewardAd.isReady()) {
            showWhenReady = false;
            rewardAd.setRewardAdListener(rewardListener);
            rewardAd.showRewardAd(plugin.activity);
        }
    }
}
