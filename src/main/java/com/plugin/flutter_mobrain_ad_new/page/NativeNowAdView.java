package com.plugin.flutter_mobrain_ad_new.page;

import com.bytedance.msdk.api.AdError;
import com.plugin.flutter_mobrain_ad_new.MobrainAdHandler;
import com.plugin.flutter_mobrain_ad_new.d.NativeAdHolder;
import com.plugin.flutter_mobrain_ad_new.f.NativeAdLoadListener;
import com.plugin.flutter_mobrain_ad_new.g.NativeAdLoader;

import java.util.List;
import java.util.Map;

/**
 * 实时信息流广告视图：loads native ads with the same creation params as loadNativeAd and shows the
 * first at once, without adding it to the pool.
 */
public class NativeNowAdView extends BaseNativeAdView {
    public NativeNowAdView(MobrainAdHandler plugin, Map<String, Object> creationParams) {
        super(plugin, (String) creationParams.get("nativeKey"));
        new NativeAdLoader((String) creationParams.get("nativeId"), plugin, new NativeAdLoadListener() {
            @Override
            public void onLoaded(List<NativeAdHolder> ads) {
                // Only the first ad is rendered. The list must not be empty, or get(0) throws
                // IndexOutOfBoundsException.
                render(ads.get(0).getNativeAd());
            }

            @Override
            public void onLoadFailed(AdError error) {
                // NativeAdLoader has already reported the failure.
            }
        }, (Integer) creationParams.get("mAdStyle"),
                Integer.parseInt(creationParams.get("width").toString()),
                Integer.parseInt(creationParams.get("height").toString()),
                (Integer) creationParams.get("adCount"), nativeKey).load();
    }
}
