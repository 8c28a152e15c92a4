/*
 * Callback for NativeAdLoader. onLoaded receives the wrapped ads of one successful request, and
 * onLoadFailed receives the SDK error.
 */
package com.plugin.flutter_mobrain_ad_new.f;

import com.bytedance.msdk.api.AdError;
import com.plugin.flutter_mobrain_ad_new.d.NativeAdHolder;

import java.util.List;

/**
 * 原生广告加载监听接口
 */
public interface NativeAdLoadListener {
    /**
     * 原生广告请求回调
     */
    void onLoaded(List<NativeAdHolder> ads);

    void onLoadFailed(AdError error);

}
