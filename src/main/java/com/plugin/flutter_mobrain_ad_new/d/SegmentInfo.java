/*
 * Carries an optional custom key/value map, which AdSdkInitializer copies into the SDK's segment
 * user info when it has entries.
 */
package com.plugin.flutter_mobrain_ad_new.d;

import java.util.Map;

public class SegmentInfo {
        private Map<String, String> customInfos;

        public Map<String, String> getCustomInfos() {
            return customInfos;
        }

        public void setCustomInfos(Map<String, String> customInfos) {
            this.customInfos = customInfos;
        }
    }
