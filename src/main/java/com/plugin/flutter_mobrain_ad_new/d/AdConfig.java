/*
 * Holds the settings used to start the ad SDK: app id and name, boxed flags for paid, debug,
 * TextureView use and notification display, plus optional segment info. Every field starts null
 * and is filled only through its setter. AdSdkInitializer.buildConfig reads the fields back
 * through the getters.
 */
package com.plugin.flutter_mobrain_ad_new.d;

/**
 * 广告初始化配置实体
 *
 */
public class AdConfig {

    private String adId;
    private String appName;
    /**
     * The flags are boxed Booleans, so one that is never set stays null rather than false.
     */
    private Boolean paid;
    private Boolean debug;
    private Boolean useTextureView;
    private Boolean allowShowNotify;

    private SegmentInfo segmentInfo;

    public Boolean getAllowShowNotify() {
        return allowShowNotify;
    }

    public String getAdId() {
        return adId;
    }

    public String getAppName() {
        return appName;
    }
    public Boolean getPaid() {
        return paid;
    }
    public Boolean getDebug() {
        return debug;
    }
    public SegmentInfo getSegmentInfo() {
        return segmentInfo;
    }
    public Boolean getUseTextureView() {
        return useTextureView;
    }

    public void setAllowShowNotify(Boolean allowShowNotify) {
        this.allowShowNotify = allowShowNotify;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public void setDebug(Boolean debug) {
        this.debug = debug;
    }

    public void setSegmentInfo(SegmentInfo segmentInfo) {
        this.segmentInfo = segmentInfo;
    }

    public void setUseTextureView(Boolean useTextureView) {
        this.useTextureView = useTextureView;
    }

    /**
     * The summary omits paid and segmentInfo, and its labels differ from the field names; for
     * example, adId is printed under ADD_ID.
     */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("TTAdConfig{");
        s.append("ADD_ID='").append(this.adId).append('\'');
        s.append(", APP_NAME='").append(this.appName).append('\'');
        s.append(", OPEN_DEBUG=").append(this.debug);
        s.append(", USE_PANGLE_TEXT_URE_VIEW=").append(this.useTextureView);
        s.append(", ALLOW_PANGLE_SHOW_NOTIFY=").append(this.allowShowNotify);
        s.append("}");
        return s.toString();
    }
}
