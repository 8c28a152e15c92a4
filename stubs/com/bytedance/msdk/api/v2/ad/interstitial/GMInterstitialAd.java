// Stand-in for the mediation ad service's client (an ad service is not rebuilt here): the members the
// ad plug-in calls.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMFullScreenAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

/**
 * Only show, click and close reach the listener; onInterstitialShowFail, onAdOpened and
 * onAdLeftApplication never fire, unlike the real SDK, which reports failed shows.
 */
public class GMInterstitialAd extends GMFullScreenAd {
    private GMInterstitialAdLoadCallback loadCallback;
    private GMInterstitialAdListener listener;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        super(adUnitId, false);
    }

    public void loadAd(GMAdSlotInterstitial slot, GMInterstitialAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        load(slot);
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        show(activity);
    }

    @Override
    protected void onLoaded() {
        loadCallback.onInterstitialLoad();
    }

    @Override
    protected void onLoadFailed(AdError error) {
        loadCallback.onInterstitialLoadFail(error);
    }

    @Override
    protected void onShown() {
        listener.onInterstitialShow();
    }

    @Override
    protected void onClicked() {
        listener.onInterstitialAdClick();
    }

    @Override
    protected void onClosed() {
        listener.onInterstitialClosed();
    }
}
