/*
 * Shared base for the native-ad platform views. Subclasses pass in the nativeKey and later call
 * render with a GMNativeAd, which becomes the ad that dispose destroys. The SDK's express listener
 * routes render success, render failure, show and click into this class's AdInteractionListener
 * methods, which either put the rendered view into the container or report the event with the
 * nativeKey attached.
 */
package com.plugin.flutter_mobrain_ad_new.page;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.plugin.flutter_mobrain_ad_new.MobrainAdHandler;
import com.plugin.flutter_mobrain_ad_new.analytics.AdEventLogger;
import com.plugin.flutter_mobrain_ad_new.f.AdInteractionListener;

import io.flutter.plugin.platform.PlatformView;

/**
 * 信息流广告视图：the rendering path that both native views share. The ad renders into this view's
 * container and its events are reported with the view's native key.
 */
abstract class BaseNativeAdView implements PlatformView, AdInteractionListener {
    protected final FrameLayout container;
    protected final String nativeKey;
    /**
     * Stays null until render runs, so a view that never finds or loads an ad has nothing to
     * destroy in dispose.
     */
    private GMNativeAd nativeAd;

    BaseNativeAdView(MobrainAdHandler plugin, String nativeKey) {
        container = new FrameLayout(plugin.activity);
        this.nativeKey = nativeKey;
    }

    protected void render(GMNativeAd ad) {
        nativeAd = ad;
        // Attached before ad.render() starts the rendering whose outcome it receives.
        ad.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onRenderSuccess(View view) {
                onViewReady(view);
            }

            @Override
            public void onRenderFail(String message, int code) {
                // Render failures go to the same report as other failures: message "timeout" with
                // code 3 becomes "timeout code:(3)".
                onFailed(message + " code:(" + code + ")");
            }

            @Override
            public void onAdShow() {
                onShow();
            }

            @Override
            public void onAdClick() {
                onClick();
            }
        });
        ad.render();
    }

    @Override
    public void onViewReady(View view) {
        // Clearing first keeps at most one rendered ad in the container, even if a render succeeds
        // more than once.
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public void onShow() {
        AdEventLogger.report(AdEventLogger.CODE_SHOWN, "信息流广告显示成功", "NativeAd", null, nativeKey, null);
    }

    @Override
    public void onClick() {
        AdEventLogger.report(AdEventLogger.CODE_CLICK, "信息流广告click", "NativeAd", null, nativeKey, null);
    }

    @Override
    public void onRedirect(@NonNull String deepLinkUrl) {
        // A redirect is reported as leaving the app, with the deep link appended to the message.
        AdEventLogger.report(AdEventLogger.CODE_LEFT_APP, "信息流广告跳转:" + deepLinkUrl, "NativeAd", null, nativeKey, null);
    }

    @Override
    public void onFailed(String message) {
        AdEventLogger.report(AdEventLogger.CODE_FAILED, "信息流广告:" + message, "NativeAd", null, nativeKey, null);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void dispose() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
