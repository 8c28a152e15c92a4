// Stand-in for the mediation ad service's client (an ad service is not rebuilt here): the members the
// ad plug-in calls.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMFullScreenAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * Only show, click and close reach the listener; the video, reward, show-fail, opened and
 * left-application callbacks never fire, unlike the real SDK, which reports video completion.
 */
public class GMInterstitialFullAd extends GMFullScreenAd {
    private GMInterstitialFullAdLoadCallback loadCallback;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(adUnitId, true);
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        load(slot);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        show(activity);
    }

    @Override
    protected void onLoaded() {
        loadCallback.onInterstitialFullAdLoad();
    }

    @Override
    protected void onCached() {
        loadCallback.onInterstitialFullCached();
    }

    @Override
    protected void onLoadFailed(AdError error) {
        loadCallback.onInterstitialFullLoadFail(error);
    }

    @Override
    protected void onShown() {
        listener.onInterstitialFullShow();
    }

    @Override
    protected void onClicked() {
        listener.onInterstitialFullClick();
    }

    @Override
    protected void onClosed() {
        listener.onInterstitialFullClosed();
    }
}
