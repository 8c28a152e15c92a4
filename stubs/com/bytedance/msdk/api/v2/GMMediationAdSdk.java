// Stand-in for the mediation ad service's client (an ad service is not rebuilt here): the members the
// ad plug-in calls.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The service: its config counts as loaded once initialize has been given one. */
public class GMMediationAdSdk {
    private static final String TAG = "GMMediationAdSdk";
    private static final List<GMSettingConfigCallback> configCallbacks = new ArrayList<>();
    private static GMAdConfig config;

    /** Keeps the config and runs each registered callback (a callback may unregister itself meanwhile). */
    public static void initialize(Context context, GMAdConfig config) {
        GMMediationAdSdk.config = config;
        Log.i(TAG, "initialize " + config);
        for (GMSettingConfigCallback callback : new ArrayList<>(configCallbacks)) {
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return config != null;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        configCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        configCallbacks.remove(callback);
    }

    /**
     * Here this only logs the segment. The real client passes it on to the service.
     */
    public static void setUserInfoForSegment(GMConfigUserInfoForSegment userInfoForSegment) {
        Log.i(TAG, "setUserInfoForSegment " + userInfoForSegment);
    }
}
