/*
 * Pairs one loaded GMNativeAd with the native key of the request that fetched it, plus a mutable
 * selected flag; NativeAdLoader creates holders with selected set to false. clone makes a shallow
 * copy that shares the same ad object. Calling setSelected on the copy leaves the original's flag
 * unchanged.
 */
package com.plugin.flutter_mobrain_ad_new.d;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

public class NativeAdHolder implements Cloneable {
    /**
     * NativeAd holds gm ad
     */
    private GMNativeAd nativeAd;

    /**
     * nativekey
     */
    private String nativeKey;

    /**
     * 是否已被选用
     */
    private Boolean selected;

    public NativeAdHolder(Boolean selected, GMNativeAd nativeAd, String nativeKey) {
        this.selected = selected;
        this.nativeAd = nativeAd;
        this.nativeKey = nativeKey;
    }

    public GMNativeAd getNativeAd() {
        return nativeAd;
    }

    public String getNativeKey() {
        return nativeKey;
    }

    public Boolean getSelected() {
        return selected;
    }

    @Override
    public Object clone() {
        NativeAdHolder copy = null;
        try {
            copy = (NativeAdHolder) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
