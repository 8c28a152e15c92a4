// Stand-in for the mediation ad service's client (an ad service is not rebuilt here): the members the
// ad plug-in calls.
package com.bytedance.msdk.api;

/** Describes the ad that was shown. */
public class GMAdEcpmInfo {
    private final String preEcpm;
    private final String adNetworkRitId;
    private final String adNetworkPlatformName;
    private final int reqBiddingType;

    public GMAdEcpmInfo(String preEcpm, String adNetworkRitId, String adNetworkPlatformName, int reqBiddingType) {
        this.preEcpm = preEcpm;
        this.adNetworkRitId = adNetworkRitId;
        this.adNetworkPlatformName = adNetworkPlatformName;
        this.reqBiddingType = reqBiddingType;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public String getAdNetworkPlatformName() {
        return adNetworkPlatformName;
    }

    public int getReqBiddingType() {
        return reqBiddingType;
    }
}
