// Stand-in for the GDT ad network's settings (an ad service is not rebuilt here): keeps the maps it
// is given and writes them to the log.
package com.qq.e.comm.managers.setting;

import android.util.Log;

import java.util.Map;

public class GlobalSetting {
    private static final String TAG = "GlobalSetting";
    private static Map<String, String> extraUserData;
    private static Map<String, String> mediaExtData;

    public static void setExtraUserData(Map<String, String> extraUserData) {
        GlobalSetting.extraUserData = extraUserData;
        Log.i(TAG, "setExtraUserData " + extraUserData);
    }

    public static void setMediaExtData(Map<String, String> mediaExtData, boolean replace) {
        GlobalSetting.mediaExtData = mediaExtData;
        Log.i(TAG, "setMediaExtData " + mediaExtData + " replace=" + replace);
    }
}
