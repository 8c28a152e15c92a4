// Stand-in for the mediation ad service's client (an ad service is not rebuilt here): the members the
// ad plug-in calls.
package com.bytedance.msdk.api.v2;

/** Runs once the service's config has loaded. */
public interface GMSettingConfigCallback {
    void configLoad();
}
