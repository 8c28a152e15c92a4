/*
 * Full-screen activity for one splash ad, driven by intent extras: splashFilePath for a
 * placeholder picture, splashId for the ad unit, splashButtonType, and appId with adNetworkSlotId
 * for a fallback network. onCreate puts the picture into a FrameLayout, attaches the show, click,
 * skip and dismiss listener, then starts the load; on load success the ad is shown into that same
 * container. Show failure, skip, dismiss, load failure and timeout each report through
 * AdEventLogger and then call finishSplash, and onDestroy releases the ad.
 */
package com.plugin.flutter_mobrain_ad_new.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.plugin.flutter_mobrain_ad_new.analytics.AdEventLogger;

import java.io.File;

/**
 * 开屏广告页：shows the picture at splashFilePath while the splash ad loads, then the ad, and
 * finishes without an animation once the ad is closed, skipped, fails or times out.
 */
public class SplashActivity extends Activity {
    private GMSplashAd splashAd;
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        Intent intent = getIntent();
        String splashFilePath = intent.getStringExtra("splashFilePath");
        // The picture is optional: a null extra or a path to a missing file leaves the container
        // empty until the ad shows. If the file exists but cannot be decoded, decodeFile returns
        // null and the ImageView shows nothing.
        if (splashFilePath != null && new File(splashFilePath).exists()) {
            ImageView picture = new ImageView(this);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picture.setImageBitmap(BitmapFactory.decodeFile(splashFilePath));
            container.addView(picture);
        }
        // splashAd is set here, before any listener or load callback is registered, so those
        // callbacks and onDestroy find it assigned.
        splashAd = new GMSplashAd(this, intent.getStringExtra("splashId"));
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                AdEventLogger.report(AdEventLogger.CODE_SHOWN, "开屏广告显示成功", "SplashAd", null, null, null);
            }

            @Override
            public void onAdShowFail(AdError adError) {
                AdEventLogger.report(AdEventLogger.CODE_FAILED, "开屏广告:" + adError.message + "详情请根据code:("
                        + adError.code + ") 在官方文档查询", "SplashAd", null, null, null);
                finishSplash();
            }

            @Override
            public void onAdClicked() {
                AdEventLogger.report(AdEventLogger.CODE_CLICK, "开屏广告click", "SplashAd", null, null, null);
            }

            @Override
            public void onAdSkip() {
                AdEventLogger.report(AdEventLogger.CODE_SKIP, "开屏广告跳过", "SplashAd", null, null, null);
                finishSplash();
            }

            @Override
            public void onAdDismiss() {
                AdEventLogger.report(AdEventLogger.CODE_CLOSED, "开屏广告关闭", "SplashAd", null, null, null);
                finishSplash();
            }
        });
        // splashButtonType falls back to 1 when the extra is absent.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setSplashButtonType(intent.getIntExtra("splashButtonType", 1))
                .build();
        // appId and adNetworkSlotId are the network to fall back to when the ad unit's config
        // cannot be had.
        GMNetworkRequestInfo fallback = new GMNetworkRequestInfo(intent.getStringExtra("appId"),
                intent.getStringExtra("adNetworkSlotId"));
        splashAd.loadAd(adSlot, fallback, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                AdEventLogger.report(AdEventLogger.CODE_LOADED, "开屏广告加载成功", "SplashAd", null, null, null);
                // The ad is given the container that already holds the placeholder picture, so no
                // second view has to be created for it.
                splashAd.showAd(container);
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                AdEventLogger.report(AdEventLogger.CODE_FAILED, "开屏广告:" + adError.message + "详情请根据code:("
                        + adError.code + ") 在官方文档查询", "SplashAd", null, null, null);
                // A failed load ends the activity at once, so the user is not left on the
                // placeholder.
                finishSplash();
            }

            @Override
            public void onAdLoadTimeout() {
                AdEventLogger.report(AdEventLogger.CODE_FAILED, "开屏广告加载超时", "SplashAd", null, null, null);
                finishSplash();
            }
        });
    }

    /**
     * overridePendingTransition(0, 0) right after finish makes the activity close without an exit
     * animation.
     */
    private void finishSplash() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Runs whether finishSplash or the system ended the activity, so the SDK ad is released on
        // every way out.
        splashAd.destroy();
        super.onDestroy();
    }
}
