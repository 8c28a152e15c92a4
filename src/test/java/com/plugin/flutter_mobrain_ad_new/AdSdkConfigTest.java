package com.plugin.flutter_mobrain_ad_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

/** Alone in its class: the SDK's config, once given, stays for the whole class. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkConfigTest {
    @Test
    public void initAdHandsTheSdkItsConfigAndStartsTheRequestsThatWaitedForIt() {
        AdTestSupport ads = new AdTestSupport();
        // Sent before initAd, so this reward request has to wait for the config, and no event may
        // come out yet.
        ads.host.send(AdTestSupport.CHANNEL, "RewardVideoAd", Map.of("RewardVideoId", "rv1",
                "RewardVideoRewardType", "coin", "RewardVideoExtra", "x", "type", 3, "userId", "u1",
                "rewardName", "coin", "rewardAmount", 5));
        assertEquals(List.of(), ads.host.events);

        assertEquals(true, ads.initAd());
        // The first log under this tag holds the config initAd handed over.
        String config = ShadowLog.getLogsForTag("GMMediationAdSdk").get(0).msg;
        assertTrue(config, config.contains("appId=5001121, appName=demo"));
        // The customInfo map given to initAd shows up as customInfos.
        assertTrue(config, config.contains("customInfos={level=3}"));
        // The reward request of type 3 made before the config is shown once it loads.
        assertEquals(List.of("onAdLoaded", "onAdCached", "onAdShown"), ads.callTypes("RewardedVideoAd"));
    }
}
