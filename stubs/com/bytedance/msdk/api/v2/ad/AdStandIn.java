// Part of the stand-in for the mediation ad service's client (an ad service is not rebuilt here): what
// its ads share.
package com.bytedance.msdk.api.v2.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;

import java.util.function.Consumer;

public class AdStandIn {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Answers on the main looper, as the service does: loaded for a non-empty ad unit id, else failed. */
    public static void load(String adUnitId, Runnable loaded, Consumer<AdError> failed) {
        mainHandler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                failed.accept(new AdError(AdError.ERROR_CODE_NO_AD_UNIT, "ad unit id is empty"));
            } else {
                loaded.run();
            }
        });
    }

    /** A plain view that names the ad unit; it reports show when it is attached to a window, and click. */
    public static TextView view(Context context, String adUnitId, Runnable shown, Runnable clicked) {
        TextView view = new TextView(context);
        view.setText("Ad " + adUnitId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1e, 0x4f, 0x9c));
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> clicked.run());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
