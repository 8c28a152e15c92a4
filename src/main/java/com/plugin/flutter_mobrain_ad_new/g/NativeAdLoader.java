/*
 * Requests native ads for one slot and hands them back wrapped in NativeAdHolder objects. load
 * checks whether the mediation SDK's config is ready: if it is, load calls requestAd at once; if
 * not, it registers configCallback so requestAd runs when the config arrives. requestAd builds a
 * slot from the style, image size and count given to the constructor, adding per-network options.
 * When the SDK calls back, requestAd reports the outcome through AdEventLogger before calling the
 * listener. plugin.activity is read at request time, so it must be non-null by then.
 */
package com.plugin.flutter_mobrain_ad_new.g;

import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.plugin.flutter_mobrain_ad_new.MobrainAdHandler;
import com.plugin.flutter_mobrain_ad_new.d.NativeAdHolder;
import com.plugin.flutter_mobrain_ad_new.f.NativeAdLoadListener;
import com.plugin.flutter_mobrain_ad_new.analytics.AdEventLogger;
import com.plugin.flutter_mobrain_ad_new.analytics.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装原生广告加载，SDK 配置未就绪时等待配置回调后再请求
 *
 */
public class NativeAdLoader {
    private String slotId;
    private MobrainAdHandler plugin;
    private NativeAdLoadListener listener;
    /**
     * The callback is kept in a field so the same object is passed on each registration, and it
     * runs requestAd when the SDK signals that its config is ready.
     */
    private GMSettingConfigCallback configCallback = this::requestAd;
    /**
     * Each requestAd call replaces this with a new GMUnifiedNativeAd, so only the latest request's
     * loader is kept.
     */
    private GMUnifiedNativeAd nativeAdLoader;
    private int adStyleType;
    private int imageWidth;
    private int imageHeight;
    private int adCount;
    private String tag;

    public NativeAdLoader(String slotId, MobrainAdHandler plugin, NativeAdLoadListener listener, int adStyleType, int imageWidth, int imageHeight, int adCount, String tag) {
        this.slotId = slotId;
        this.plugin = plugin;
        this.listener = listener;
        this.adStyleType = adStyleType;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.adCount = adCount;
        this.tag = tag;
    }

    private void requestAd() {
        nativeAdLoader = new GMUnifiedNativeAd(plugin.activity, slotId);
        AdmobNativeAdOptions admobNativeAdOptions = new AdmobNativeAdOptions();
        //谷歌广告标识位置的设置
        admobNativeAdOptions.setAdChoicesPlacement(1);
        //谷歌广告是否请求多张图片
        admobNativeAdOptions.setRequestMultipleImages(true);
        admobNativeAdOptions.setReturnUrlsForImageAssets(true);
        //GDT平台右上角广告标识的自定义位置
        FrameLayout.LayoutParams gdtLogoParams = new FrameLayout.LayoutParams(
                DisplayUtil.dpToPx(plugin.activity.getApplicationContext(), 40.0F),
                DisplayUtil.dpToPx(plugin.activity.getApplicationContext(), 13.0F),
                Gravity.RIGHT | Gravity.TOP);
        GMAdSlotGDTOption.Builder builder = GMAdOptionUtil.getGMAdSlotGDTOption()
                .setNativeAdLogoParams(gdtLogoParams);

        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) //百青藤定制广告参数
                .setGMAdSlotGDTOption(builder.build()) //优量汇定制广告参数
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())//admob定制广告参数
                .setAdStyleType(this.adStyleType) //广告样式类型
                .setImageAdSize(imageWidth, imageHeight)
                .setAdCount(adCount) //请求广告数量
                .build();

        nativeAdLoader.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> ads) {
                // A null or empty list returns without calling the listener, so in that case the
                // caller hears neither onLoaded nor onLoadFailed.
                if (ads == null || ads.isEmpty()) {return;}
                // The message includes the size of the handler's static nativeAds pool, read
                // before the listener is called, and the tag is sent as nativeKey.
                AdEventLogger.report(AdEventLogger.CODE_LOADED, "onadLoad 当前缓存池里面还有多少广告===>" + MobrainAdHandler.nativeAds.size(), "NativeAd",null, tag, null);

                List<NativeAdHolder> nativeAds = new ArrayList<>();
                for (GMNativeAd ad : ads) {
                    // Every holder starts unselected and carries this loader's tag as its native
                    // key, so all ads from one request share a key.
                    nativeAds.add(new NativeAdHolder(false, ad, tag));
                }
                listener.onLoaded(nativeAds);
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                // The failure event embeds the SDK error's message and code, and the listener then
                // receives the same AdError.
                AdEventLogger.report(AdEventLogger.CODE_FAILED, "native广告:" + adError.message + "详情请根据code:(" + adError.code + ") 在官方文档查询", "NativeAd", null, tag, null);
                listener.onLoadFailed(adError);
            }
        });


    }

    public void load() {
        // Each load call made while the config is missing calls registerConfigCallback again with
        // the same callback object.
        if (GMMediationAdSdk.configLoadSuccess()) {
            // SDK 配置已加载
            requestAd();
        } else {
            // SDK 配置未加载，注册配置加载完成回调
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

}
