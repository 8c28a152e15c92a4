// Stand-in for the mediation ad service's client (an ad service is not rebuilt here): the members the
// ad plug-in calls.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.AdStandIn;

/** One loaded native ad: it renders as a plain view of the slot's image size, in pixels. */
public class GMNativeAd {
    public static final int ERROR_CODE_DESTROYED = 40002;

    private final Context context;
    private final String adUnitId;
    private final int width;
    private final int height;
    private GMNativeExpressAdListener listener;
    private boolean destroyed;

    GMNativeAd(Context context, String adUnitId, int width, int height) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.width = width;
        this.height = height;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (destroyed) {
            listener.onRenderFail("ad is destroyed", ERROR_CODE_DESTROYED);
            return;
        }
        View view = AdStandIn.view(context, adUnitId, () -> listener.onAdShow(), () -> listener.onAdClick());
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        listener.onRenderSuccess(view);
    }

    public void destroy() {
        destroyed = true;
    }
}
