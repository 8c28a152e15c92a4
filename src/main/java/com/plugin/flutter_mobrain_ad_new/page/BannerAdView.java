/*
 * Hosts one banner ad as a Flutter platform view. The constructor reads the slot id and the dp
 * size from the creation params, turns the size into pixels, sets a listener that reports show,
 * click and close through AdEventLogger, and starts the load at once. The view handed to Flutter
 * is an empty FrameLayout until the load succeeds, and then the SDK's banner view is added to it;
 * dispose destroys the banner.
 */
package com.plugin.flutter_mobrain_ad_new.page;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.plugin.flutter_mobrain_ad_new.MobrainAdHandler;
import com.plugin.flutter_mobrain_ad_new.analytics.AdEventLogger;
import com.plugin.flutter_mobrain_ad_new.analytics.DisplayUtil;

import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

/**
 * Banner 广告视图：creation params bannerId, width and height (dp).
 */
public class BannerAdView implements PlatformView {
    private final FrameLayout container;
    private final GMBannerAd bannerAd;

    public BannerAdView(MobrainAdHandler plugin, Map<String, Object> creationParams) {
        container = new FrameLayout(plugin.activity);
        String bannerId = (String) creationParams.get("bannerId");
        // width and height may arrive as Integer, Double or String, so they go through
        // String.valueOf and Float.parseFloat; for example width 300 at density 2.0 gives 600 px.
        // A missing key becomes the text "null", which parseFloat rejects with a
        // NumberFormatException.
        int width = DisplayUtil.dpToPx(plugin.activity, Float.parseFloat(String.valueOf(creationParams.get("width"))));
        int height = DisplayUtil.dpToPx(plugin.activity, Float.parseFloat(String.valueOf(creationParams.get("height"))));
        bannerAd = new GMBannerAd(plugin.activity, bannerId);
        bannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdShow() {
                AdEventLogger.report(AdEventLogger.CODE_SHOWN, "banner广告显示成功", "BannerAd", null, null, null);
            }

            @Override
            public void onAdClicked() {
                AdEventLogger.report(AdEventLogger.CODE_CLICK, "banner广告click", "BannerAd", null, null, null);
            }

            @Override
            public void onAdClosed() {
                AdEventLogger.report(AdEventLogger.CODE_CLOSED, "banner广告关闭", "BannerAd", null, null, null);
            }
        });
        // The slot carries the pixel size, not the dp values from Dart.
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder().setImageAdSize(width, height).build();
        bannerAd.loadAd(adSlot, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                AdEventLogger.report(AdEventLogger.CODE_LOADED, "banner广告加载成功", "BannerAd", null, null, null);
                // Until this callback the container returned by getView has no child; the banner
                // view is added only once the load reports success.
                container.addView(bannerAd.getBannerView());
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                // A failed load only reports the SDK's message and code; the container stays empty
                // and nothing retries.
                AdEventLogger.report(AdEventLogger.CODE_FAILED, "banner广告:" + adError.message + "详情请根据code:("
                        + adError.code + ") 在官方文档查询", "BannerAd", null, null, null);
            }
        });
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void dispose() {
        // Only the SDK banner is destroyed; the container is not cleared here.
        bannerAd.destroy();
    }
}
