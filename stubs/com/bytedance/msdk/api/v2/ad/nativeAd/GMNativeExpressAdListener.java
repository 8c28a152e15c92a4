// Stand-in for the mediation ad service's client (an ad service is not rebuilt here): the members the
// ad plug-in calls.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

/** What happens to a native ad once it renders. */
public interface GMNativeExpressAdListener {
    void onRenderSuccess(View view);

    void onRenderFail(String message, int code);

    void onAdShow();

    void onAdClick();
}
