// Stand-in for the mediation ad service's client (an ad service is not rebuilt here): the members the
// ad plug-in calls.
package com.bytedance.msdk.api.v2;

/** The app's privacy answers; an app overrides the ones it changes. */
public class GMPrivacyConfig {
    public boolean isCanUsePhoneState() {
        return true;
    }
}
