// Stand-in for the mediation ad service's client (an ad service is not rebuilt here): the members the
// ad plug-in calls.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;

/**
 * What the stand-in's full-screen ads share. An ad whose media is cached is ready only once the cache
 * callback comes, after the load callback; any other ad is ready once loaded. It stays ready until it
 * is shown or destroyed. It shows as a plain dialog over the activity, with a view that names its ad
 * unit; a click on that view is the ad's click, and dismissing the dialog closes the ad.
 */
public abstract class GMFullScreenAd {
    private final String adUnitId;
    private final boolean cachesMedia;
    private int rewardAmount;
    private boolean ready;
    private boolean shown;

    protected GMFullScreenAd(String adUnitId, boolean cachesMedia) {
        this.adUnitId = adUnitId;
        this.cachesMedia = cachesMedia;
    }

    protected void load(GMAdSlotBase slot) {
        rewardAmount = slot.getRewardAmount();
        AdStandIn.load(adUnitId, () -> {
            ready = !cachesMedia;
            onLoaded();
            ready = true;
            onCached();
        }, this::onLoadFailed);
    }

    protected void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        shown = true;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(AdStandIn.view(activity, adUnitId, this::onShown, this::onClicked));
        dialog.setOnDismissListener(d -> {
            onRewarded(new RewardItem(rewardAmount));
            onClosed();
        });
        dialog.show();
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }

    /** Describes the shown ad: its ad unit as the network's id; null before it is shown. */
    public GMAdEcpmInfo getShowEcpm() {
        // Here these are fixed values. The real ad reports the network and price of the ad that
        // was actually shown.
        return shown ? new GMAdEcpmInfo("100", adUnitId, "pangle", 0) : null;
    }

    protected abstract void onLoaded();

    protected void onCached() {
    }

    protected abstract void onLoadFailed(AdError error);

    protected abstract void onShown();

    protected abstract void onClicked();

    /** Only the ad kinds that reward answer this. */
    protected void onRewarded(RewardItem item) {
    }

    protected abstract void onClosed();
}
