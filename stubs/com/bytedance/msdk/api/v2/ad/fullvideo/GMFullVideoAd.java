// Stand-in for the mediation ad service's client (an ad service is not rebuilt here): the members the
// ad plug-in calls.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMFullScreenAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd extends GMFullScreenAd {
    private GMFullVideoAdLoadCallback loadCallback;
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(adUnitId, true);
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        load(slot);
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        show(activity);
    }

    @Override
    protected void onLoaded() {
        loadCallback.onFullVideoAdLoad();
    }

    @Override
    protected void onCached() {
        loadCallback.onFullVideoCached();
    }

    @Override
    protected void onLoadFailed(AdError error) {
        loadCallback.onFullVideoLoadFail(error);
    }

    @Override
    protected void onShown() {
        listener.onFullVideoAdShow();
    }

    @Override
    protected void onClicked() {
        listener.onFullVideoAdClick();
    }

    @Override
    protected void onRewarded(RewardItem item) {
        listener.onRewardVerify(item);
    }

    @Override
    protected void onClosed() {
        listener.onFullVideoAdClosed();
    }
}
