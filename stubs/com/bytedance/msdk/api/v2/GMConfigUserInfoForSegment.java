// Stand-in for the mediation ad service's client (an ad service is not rebuilt here): the members the
// ad plug-in calls.
package com.bytedance.msdk.api.v2;

import java.util.Map;

/** The user's segment for targeting: keeps the custom infos it is given. */
public class GMConfigUserInfoForSegment {
    private Map<String, String> customInfos;

    public void setCustomInfos(Map<String, String> customInfos) {
        this.customInfos = customInfos;
    }

    @Override
    public String toString() {
        return "GMConfigUserInfoForSegment{customInfos=" + customInfos + "}";
    }
}
