/*
 * Loads and shows one full-screen video ad through the mediation SDK. Each stage is reported to
 * AdEventLogger, and the load outcome goes to resultCallback. preload and loadAndShow both start
 * loadAd, either at once when the SDK configuration is loaded or later through configCallback;
 * they differ only in the showWhenLoaded value they set. The loading and adLoaded flags are shared
 * with the load callbacks: they stop overlapping loads and gate show. show attaches adListener,
 * whose close and show-failure handlers call release, which destroys the ad and clears the
 * handler's fullScreenVideoAd field.
 */
package com.plugin.flutter_mobrain_ad_new.page;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.plugin.flutter_mobrain_ad_new.MobrainAdHandler;
import com.plugin.flutter_mobrain_ad_new.analytics.AdEventLogger;
import com.plugin.flutter_mobrain_ad_new.analytics.EcpmInfoMapper;
import com.plugin.flutter_mobrain_ad_new.analytics.MainThreadResult;

public class FullVideoAdManager {
    private MobrainAdHandler plugin;
    private String adUnitId;
    private int orientation;
    private String userId;
    /**
     * Receives true from a successful load and false from a failed one; cache and show events
     * never reach it.
     */
    private MainThreadResult resultCallback;
    private GMFullVideoAd fullVideoAd;
    /**
     * Set by loadAndShow, cleared by preload and by a successful show; the load and cache
     * callbacks read it to decide whether to show on their own.
     */
    private boolean showWhenLoaded = false;
    private boolean loading = false;
    private boolean adLoaded;

    /**
     * Kept in a field so release unregisters the same instance that preload or loadAndShow
     * registered; once the SDK configuration arrives it starts loadAd.
     */
    private GMSettingConfigCallback configCallback = () -> loadAd();

    public FullVideoAdManager(MobrainAdHandler plugin,MainThreadResult resultCallback,String adUnitId,String userId,int orientation) {
        this.plugin = plugin;
        this.adUnitId = adUnitId;
        this.userId = userId;
        this.orientation = orientation;
        this.resultCallback = resultCallback;
    }

    /**
     * Each call builds a new ad object and replaces the field, destroying the old one. While
     * loading is true the public entry points never call this again.
     */
    private void loadAd() {
        // Set before the SDK request, so a preload or loadAndShow that arrives before any callback
        // sees a load in flight and does not start another.
        loading = true;
        if (fullVideoAd != null) {
            fullVideoAd.destroy();
        }
        // Built with the handler's current activity, so the handler must hold an activity before a
        // load starts.
        fullVideoAd = new GMFullVideoAd(plugin.activity, adUnitId);
        GMAdSlotFullVideo adSlotFullVideo = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(userId)
                .setOrientation(orientation)//期望视频的播放方向
                .build();
        fullVideoAd.loadAd(adSlotFullVideo, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // Both flags are reset before release, so a later preload or loadAndShow starts a
                // fresh load instead of returning early.
                loading = false;
                adLoaded = false;
                resultCallback.success(false);
                AdEventLogger.report(AdEventLogger.CODE_FAILED, "全屏广告:" +
                        adError.message + "详情请根据code:(" + adError.code +  ") 在官方文档查询", "FullScreenVideoAd", null, null,null);
                release();
            }

            @Override
            public void onFullVideoAdLoad() {
                // adLoaded must be true before show runs below, because show does nothing while it
                // is false.
                adLoaded = true;
                loading = false;
                AdEventLogger.report(AdEventLogger.CODE_LOADED, "全屏广告加载成功", "FullScreenVideoAd",
                        null, null,null);
                // A pending loadAndShow shows here, or in onFullVideoCached if the ad is not ready
                // yet. preload cleared showWhenLoaded, so a preload only loads.
                if (fullVideoAd != null && showWhenLoaded) {
                    show();
                }
                // Sent after any auto-show attempt, so the caller hears of success only once that
                // attempt has been made.
                resultCallback.success(true);
            }

            @Override
            public void onFullVideoCached() {
                // Cache can follow load. Example: loadAndShow during a load; at load time isReady
                // is false, so show does nothing and the flag stays true; at cache time isReady is
                // true and the ad shows once, with show clearing the flag.
                adLoaded = true;
                loading = false;
                AdEventLogger.report(AdEventLogger.CODE_CACHED, "全屏广告缓存成功", "FullScreenVideoAd",
                        null, null,null);
                if (showWhenLoaded) {
                    show();
                }
            }
        });
    }

    /**
     * Called on load failure, show failure and close. With adLoaded false, show does nothing until
     * a new load succeeds; the fullVideoAd reference stays until loadAd replaces it.
     */
    private void release() {
        adLoaded = false;
        MobrainAdHandler.getInstance().fullScreenVideoAd = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        if (fullVideoAd != null) {
            fullVideoAd.destroy();
        }
    }

    /**
     * Logs when a load is already running. It returns if a ready ad is held or a load is in
     * flight; only a fresh load clears showWhenLoaded, so a preload never cancels a show that
     * loadAndShow already asked for.
     */
    public void preload() {
        if (loading) {
            AdEventLogger.report(AdEventLogger.CODE_LOADING, "全屏广告加载中...","FullScreenVideoAd",
                    null, null,null);
        }
        if (adLoaded && fullVideoAd != null && fullVideoAd.isReady()) {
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
     * Shows at once if the ad is ready. If a load is already running it logs and asks that load to
     * show when it completes.
     */
    public void loadAndShow() {
        if (adLoaded && fullVideoAd != null && fullVideoAd.isReady()) {
            show();
           return;
        }
        if (loading) {
            // 加载中
            AdEventLogger.report(AdEventLogger.CODE_LOADING, "全屏广告加载中...","FullScreenVideoAd",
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
     * Clearing showWhenLoaded first keeps the cache callback from showing the same ad again. The
     * listener is set on every show because loadAd creates a new ad object each time.
     */
    public void show(){
        if (adLoaded && fullVideoAd != null && fullVideoAd.isReady()) {
            showWhenLoaded = false;
            fullVideoAd.setFullVideoAdListener(adListener);
            fullVideoAd.showFullAd(plugin.activity);
        }
    }


    /**
     * Only show failure and close end the ad through release; show, click and reward events just
     * report, and the video events do nothing.
     */
    private GMFullVideoAdListener adListener = new GMFullVideoAdListener() {
        @Override
        public void onFullVideoAdShow() {
                // Reads the eCPM of the ad just shown and passes it, mapped by EcpmInfoMapper, as
                // the report's last argument.
                AdEventLogger.report(AdEventLogger.CODE_SHOWN, "全屏广告显示成功", "FullScreenVideoAd",
                    null, null,EcpmInfoMapper.toMap(fullVideoAd.getShowEcpm()));
        }

        @Override
        public void onFullVideoAdShowFail(AdError adError) {
            AdEventLogger.report(AdEventLogger.CODE_FAILED, "全屏广告:" +
                    adError.message + "详情请根据code:(" + adError.code +  ") 在官方文档查询", "FullScreenVideoAd", null, null,null);
            release();
        }

        @Override
        public void onFullVideoAdClick() {
            AdEventLogger.report(AdEventLogger.CODE_CLICK, "全屏广告click", "FullScreenVideoAd",
                    null, null,null);
        }

        @Override
        public void onFullVideoAdClosed() {
            AdEventLogger.report(AdEventLogger.CODE_CLOSED, "全屏广告close", "FullScreenVideoAd",
                    null, null,null);
            release();
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onVideoError() {

        }

        @Override
        public void onRewardVerify(@NonNull RewardItem rewardItem) {
            // The amount is appended to the message; with an amount of 5 it ends in amount-5.
            AdEventLogger.report(AdEventLogger.CODE_REWARD_VERIFY, "全屏广告奖励发放 amount-" + rewardItem.getAmount(),
                    "FullScreenVideoAd", null, null,null);
        }
    };
}
