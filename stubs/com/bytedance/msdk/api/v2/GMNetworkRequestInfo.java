// Stand-in for the mediation ad service's client (an ad service is not rebuilt here): the members the
// ad plug-in calls.
package com.bytedance.msdk.api.v2;

/**
 * A network's own app id and slot id, for the service to fall back to when the ad unit's config
 * cannot be had; the stand-in's config always can, so it is only taken.
 */
public class GMNetworkRequestInfo {
    public GMNetworkRequestInfo(String appId, String slotId) {
    }
}
