// Stand-in for the mediation ad service's client (an ad service is not rebuilt here): the members the
// ad plug-in calls.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMFullScreenAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * Only show, click, reward and close reach the listener; show-fail and the video complete, skip
 * and error callbacks never fire, unlike the real SDK, which reports video completion.
 */
public class GMRewardAd extends GMFullScreenAd {
    private GMRewardedAdLoadCallback loadCallback;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(adUnitId, true);
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        load(slot);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        show(activity);
    }

    @Override
    protected void onLoaded() {
        loadCallback.onRewardVideoAdLoad();
    }

    @Override
    protected void onCached() {
        loadCallback.onRewardVideoCached();
    }

    @Override
    protected void onLoadFailed(AdError error) {
        loadCallback.onRewardVideoLoadFail(error);
    }

    @Override
    protected void onShown() {
        listener.onRewardedAdShow();
    }

    @Override
    protected void onClicked() {
        listener.onRewardClick();
    }

    @Override
    protected void onRewarded(RewardItem item) {
        listener.onRewardVerify(item);
    }

    @Override
    protected void onClosed() {
        listener.onRewardedAdClosed();
    }
}
