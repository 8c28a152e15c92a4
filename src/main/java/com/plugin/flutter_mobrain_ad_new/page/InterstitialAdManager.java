/*
 * Loads and shows one interstitial ad through the mediation SDK. Each stage is logged with
 * AdEventLogger, and the load result goes to resultCallback. preload and loadAndShow decide
 * whether to load: loadAd runs directly or through configCallback once the SDK configuration is
 * loaded, and showWhenLoaded tells the success callback whether to show. The loading and adLoaded
 * flags, written by the callbacks, stop these entry points from repeating a load and gate show.
 * Show failure and close call release, which destroys the ad and clears the handler's
 * interstitialAd field.
 */
package com.plugin.flutter_mobrain_ad_new.page;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.plugin.flutter_mobrain_ad_new.MobrainAdHandler;
import com.plugin.flutter_mobrain_ad_new.analytics.AdEventLogger;
import com.plugin.flutter_mobrain_ad_new.analytics.EcpmInfoMapper;
import com.plugin.flutter_mobrain_ad_new.analytics.MainThreadResult;

public class InterstitialAdManager {
    private MobrainAdHandler plugin;
    private String adUnitId;
    private MainThreadResult resultCallback;
    private GMInterstitialAd interstitialAd;
    /**
     * preload sets it false and loadAndShow sets it true; show leaves it as it is, and the success
     * callback reads it.
     */
    private boolean showWhenLoaded = false;
    private boolean loading = false;
    private boolean adLoaded;

    /**
     * Held in a field so release can unregister the same instance that preload or loadAndShow
     * registered; it runs loadAd when the configuration arrives.
     */
    private GMSettingConfigCallback configCallback = () -> loadAd();

    public InterstitialAdManager(MobrainAdHandler plugin,MainThreadResult resultCallback,String adUnitId) {
        this.plugin = plugin;
        this.adUnitId = adUnitId;
        this.resultCallback = resultCallback;
    }

    /**
     * Called on load failure, show failure and close. adLoaded false makes show do nothing and
     * lets the next preload or loadAndShow start a new load; the interstitialAd reference stays
     * until loadAd replaces it.
     */
    private void release() {
        adLoaded = false;
        MobrainAdHandler.getInstance().interstitialAd = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Logs during a running load, then returns early if a ready ad is held or a load is in flight.
     * Otherwise it clears showWhenLoaded so the next load only loads.
     */
    public void preload() {
        if (loading) {
            AdEventLogger.report(AdEventLogger.CODE_LOADING, "插屏广告加载中...","InterstitialAd",
                    null, null,null);
        }
        if (adLoaded && interstitialAd != null && interstitialAd.isReady()) {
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
     * Public, so a direct call can start a second load during one already running and replace
     * interstitialAd. The replaced ad is destroyed.
     */
    public void loadAd() {
        // Marked before the request, so a preload or loadAndShow that arrives before a callback
        // skips starting another load.
        loading = true;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new GMInterstitialAd(plugin.activity, adUnitId);
        GMAdSlotInterstitial adSlotInterstitial = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setVolume(0.5f)//声音
                .build();
        //请求广告，调用插屏广告加载接口
        interstitialAd.loadAd(adSlotInterstitial, new GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                //广告加载回调接口，加载成功且有数据返回，回调该方法。
                loading = false;
                // Set before show because show checks adLoaded. A pending loadAndShow shows here,
                // then the caller receives true.
                adLoaded = true;
                AdEventLogger.report(AdEventLogger.CODE_LOADED, "插屏广告加载成功", "InterstitialAd",
                        null, null,null);
                if (interstitialAd != null && showWhenLoaded) {
                    show();
                }
                resultCallback.success(true);
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
                //广告加载回调接口，加载失败回调该方法。
                adLoaded = false;
                loading = false;
                // The caller gets false first. release then unregisters configCallback and
                // destroys the failed ad, and the failure is logged last.
                resultCallback.success(false);
                release();
                AdEventLogger.report(AdEventLogger.CODE_FAILED, "插屏广告:" +
                        adError.message + "详情请根据code:(" + adError.code +  ") 在官方文档查询", "InterstitialAd", null, null,null);
            }
        });
    }

    /**
     * Three cases: a ready ad shows now; during a running load, showWhenLoaded becomes true so the
     * success callback shows it; otherwise a load starts with the flag set, at once or after the
     * configuration callback.
     */
    public void loadAndShow() {
        if (adLoaded && interstitialAd != null && interstitialAd.isReady()) {
            show();
           return;
        }
        if (loading) {
            // 加载中
            AdEventLogger.report(AdEventLogger.CODE_LOADING, "插屏广告加载中...","InterstitialAd",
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
     * Does nothing unless a load succeeded and the SDK reports the ad ready. The listener is
     * attached before showAd so the events of this show reach it.
     */
    public void show(){
        if (adLoaded && interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.setAdInterstitialListener(adListener);
            interstitialAd.showAd(plugin.activity);
        }
    }

    /**
     * Show failure and close call release; the other events only report.
     */
    GMInterstitialAdListener adListener = new GMInterstitialAdListener() {

        @Override
        public void onInterstitialShow() {
            // Passes the shown ad's eCPM, converted by EcpmInfoMapper, as the last report
            // argument.
            AdEventLogger.report(AdEventLogger.CODE_SHOWN, "插屏广告显示成功", "InterstitialAd",
                    null, null, EcpmInfoMapper.toMap(interstitialAd.getShowEcpm()));
        }

        @Override
        public void onInterstitialShowFail(AdError adError) {
            AdEventLogger.report(AdEventLogger.CODE_FAILED, "插屏广告:" +
                    adError.message + "详情请根据code:(" + adError.code +  ") 在官方文档查询", "InterstitialAd", null, null,null);
            release();
        }

        @Override
        public void onInterstitialAdClick() {
            AdEventLogger.report(AdEventLogger.CODE_CLICK, "插屏广告点击成功", "InterstitialAd",
                    null, null,null);
        }

        @Override
        public void onInterstitialClosed() {
            AdEventLogger.report(AdEventLogger.CODE_CLOSED, "插屏广告关闭成功", "InterstitialAd",
                    null, null,null);
            release();
        }

        @Override
        public void onAdOpened() {
            AdEventLogger.report(AdEventLogger.CODE_OPENED, "插屏广告关闭成功", "InterstitialAd",
                    null, null,null);
        }

        @Override
        public void onAdLeftApplication() {
            AdEventLogger.report(AdEventLogger.CODE_LEFT_APP, "插屏广告跳转其他应用", "InterstitialAd",
                    null, null,null);
        }
    };
}
