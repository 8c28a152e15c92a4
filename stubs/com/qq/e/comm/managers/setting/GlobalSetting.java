// Stand-in for the GDT ad network's settings (an ad service is not rebuilt here): writes the maps it
// is given to the log.
package com.qq.e.comm.managers.setting;

import android.util.Log;

import java.util.Map;

public class GlobalSetting {
    private static final String TAG = "GlobalSetting";

    public static void setExtraUserData(Map<String, String> extraUserData) {
        Log.i(TAG, "setExtraUserData " + extraUserData);
    }

    public static void setMediaExtData(Map<String, String> mediaExtData, boolean replace) {
        Log.i(TAG, "setMediaExtData " + mediaExtData + " replace=" + replace);
    }
}
