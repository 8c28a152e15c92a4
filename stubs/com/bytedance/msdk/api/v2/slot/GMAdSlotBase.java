// Stand-in for the mediation ad service's client (an ad service is not rebuilt here): the members the
// ad plug-in calls.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.util.Map;

/**
 * What an ad request carries. The stand-in's ads use the image size, the ad count and the reward
 * amount; the rest shapes a network request, which the stand-in does not make, so it is taken and
 * dropped.
 */
public abstract class GMAdSlotBase {
    private int width;
    private int height;
    private int adCount = 1;
    private int rewardAmount;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    /** The setters of every slot type; each returns the slot type's own builder. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<S extends GMAdSlotBase, B extends Builder<S, B>> {
        private final S slot;

        protected Builder(S slot) {
            this.slot = slot;
        }

        public B setImageAdSize(int width, int height) {
            ((GMAdSlotBase) slot).width = width;
            ((GMAdSlotBase) slot).height = height;
            return (B) this;
        }

        public B setAdCount(int adCount) {
            ((GMAdSlotBase) slot).adCount = adCount;
            return (B) this;
        }

        public B setRewardAmount(int rewardAmount) {
            ((GMAdSlotBase) slot).rewardAmount = rewardAmount;
            return (B) this;
        }

        public B setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return (B) this;
        }

        public B setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return (B) this;
        }

        public B setAdmobNativeAdOptions(AdmobNativeAdOptions options) {
            return (B) this;
        }

        public B setAdStyleType(int adStyleType) {
            return (B) this;
        }

        public B setUserID(String userId) {
            return (B) this;
        }

        public B setOrientation(int orientation) {
            return (B) this;
        }

        public B setVolume(float volume) {
            return (B) this;
        }

        public B setMuted(boolean muted) {
            return (B) this;
        }

        public B setUseSurfaceView(boolean useSurfaceView) {
            return (B) this;
        }

        public B setCustomData(Map<String, String> customData) {
            return (B) this;
        }

        public B setRewardName(String rewardName) {
            return (B) this;
        }

        public B setSplashButtonType(int splashButtonType) {
            return (B) this;
        }

        public S build() {
            return slot;
        }
    }
}
