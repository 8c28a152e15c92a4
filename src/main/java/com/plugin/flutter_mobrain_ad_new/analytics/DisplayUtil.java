package com.plugin.flutter_mobrain_ad_new.analytics;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {
    /**
     * dp to whole pixels for the current screen density, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        // Example: 300 dp at density 2.75 gives 825 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
