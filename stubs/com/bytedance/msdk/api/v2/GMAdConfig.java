// Stand-in for the mediation ad service's client (an ad service is not rebuilt here): the members the
// ad plug-in calls.
package com.bytedance.msdk.api.v2;

/** The app's config for the service. */
public class GMAdConfig {
    private String appId;
    private String appName;
    private boolean openAdnTest;
    private boolean debug;
    private String publisherDid;
    private GMPangleOption pangleOption;
    private GMConfigUserInfoForSegment userInfoForSegment;
    private GMPrivacyConfig privacyConfig;

    @Override
    public String toString() {
        return "GMAdConfig{appId=" + appId + ", appName=" + appName + ", openAdnTest=" + openAdnTest + ", debug="
                + debug + ", publisherDid=" + publisherDid + ", " + pangleOption + ", " + userInfoForSegment
                + ", canUsePhoneState=" + privacyConfig.isCanUsePhoneState() + "}";
    }

    public static class Builder {
        private final GMAdConfig config = new GMAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setOpenAdnTest(boolean openAdnTest) {
            config.openAdnTest = openAdnTest;
            return this;
        }

        public Builder setPangleOption(GMPangleOption pangleOption) {
            config.pangleOption = pangleOption;
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment userInfoForSegment) {
            config.userInfoForSegment = userInfoForSegment;
            return this;
        }

        public Builder setPublisherDid(String publisherDid) {
            config.publisherDid = publisherDid;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            config.privacyConfig = privacyConfig;
            return this;
        }

        public GMAdConfig build() {
            return config;
        }
    }
}
