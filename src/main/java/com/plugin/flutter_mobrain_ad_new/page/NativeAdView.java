package com.plugin.flutter_mobrain_ad_new.page;

import com.plugin.flutter_mobrain_ad_new.MobrainAdHandler;
import com.plugin.flutter_mobrain_ad_new.d.NativeAdHolder;

import java.util.Map;

/**
 * 信息流广告视图：shows the first native ad of the loaded pool with the creation param nativeKey that
 * is not yet selected, and marks it selected.
 */
public class NativeAdView extends BaseNativeAdView {
    public NativeAdView(MobrainAdHandler plugin, Map<String, Object> creationParams) {
        // creationParams must not be null. A missing nativeKey makes the equals call below throw
        // NullPointerException.
        super(plugin, (String) creationParams.get("nativeKey"));
        // Scans the shared static pool in order and skips holders that are already selected or
        // have another key.
        for (NativeAdHolder holder : MobrainAdHandler.nativeAds) {
            if (!holder.getSelected() && nativeKey.equals(holder.getNativeKey())) {
                // Marking the holder selected means a second view with the same key takes the next
                // ad, not this one.
                holder.setSelected(true);
                render(holder.getNativeAd());
                return;
            }
        }
        // No match: the view stays empty and only a failure is reported.
        onFailed("缓存池里没有可用的信息流广告");
    }
}
