// Stand-in for the mediation ad service's client (an ad service is not rebuilt here): the members the
// ad plug-in calls.
// The options shape a network request, which the stand-in does not make, so they are taken and dropped.
package com.bytedance.msdk.api;

public class AdmobNativeAdOptions {
    public void setAdChoicesPlacement(int placement) {
    }

    public void setRequestMultipleImages(boolean requestMultipleImages) {
    }

    public void setReturnUrlsForImageAssets(boolean returnUrls) {
    }
}
