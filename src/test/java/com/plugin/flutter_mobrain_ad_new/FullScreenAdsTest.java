/*
 * Exercises the full-screen ad kinds on the ad_mobrain channel: full-screen video, interstitial,
 * interstitial full-screen, interstitial full video and reward video. Each test gets a new
 * AdTestSupport with initAd already called, makes calls whose args carry a type, drives the shown
 * ad through AdTestSupport.clickAndClose, then checks the ordered event callTypes and that the
 * handler's field for that kind is null again. As the assertions show, type 1 loads and caches
 * without showing, type 2 shows what was cached, and type 3 loads and shows in one call.
 */
package com.plugin.flutter_mobrain_ad_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdsTest {
    private AdTestSupport ads;

    @Before
    public void initAd() {
        ads = new AdTestSupport();
        ads.initAd();
    }

    /**
     * id is the ad unit, and type picks load only (1), show (2) or load and show (3).
     */
    private static Map<String, Object> fullVideo(String id, int type) {
        return Map.of("id", id, "type", type, "userId", "u1", "orientation", 1);
    }

    @Test
    public void fullScreenVideoPreloadsShowsWithTheFirstCallsSettingsRewardsAndCloses() {
        assertEquals(true, ads.call("FullScreenVideoAd", fullVideo("fv1", 1)));
        assertEquals(List.of("onAdLoaded", "onAdCached"), ads.callTypes("FullScreenVideoAd"));

        // The show call's own id "ignored" is not used: the shown ad reports NetworkRitId=fv1 from
        // the preload, so the first call's settings win. send is enough because the reply is not
        // checked.
        ads.host.send(AdTestSupport.CHANNEL, "FullScreenVideoAd", fullVideo("ignored", 2));
        // Index 2 because the preload already emitted onAdLoaded and onAdCached.
        Map<?, ?> shown = ads.events("FullScreenVideoAd").get(2);
        assertEquals("onAdShown", shown.get("callType"));
        assertEquals("{getAdNetworkPlatformName=pangle, ecpm=100, biddingType=0, NetworkRitId=fv1}",
                shown.get("preEcpmInfo"));

        AdTestSupport.clickAndClose();
        assertEquals(List.of("onAdLoaded", "onAdCached", "onAdShown", "onAdClick", "onAdRewardVerify", "onAdClosed"),
                ads.callTypes("FullScreenVideoAd"));
        // Closing releases the handler's reference to the full-screen video manager.
        assertNull(MobrainAdHandler.getInstance().fullScreenVideoAd);
    }

    @Test
    public void aFailedLoadRepliesFalseReportsTheErrorAndReleasesTheManager() {
        // An empty id makes the load fail with code 40001; the call replies false rather than an
        // error, and the failure is the first event.
        assertEquals(false, ads.call("FullScreenVideoAd", fullVideo("", 3)));
        Map<?, ?> failed = ads.events("FullScreenVideoAd").get(0);
        assertEquals("onAdFailed", failed.get("callType"));
        assertEquals("全屏广告:ad unit id is empty详情请根据code:(40001) 在官方文档查询", failed.get("msg"));
        assertNull(MobrainAdHandler.getInstance().fullScreenVideoAd);
    }

    @Test
    public void interstitialLoadsAndShowsThenCloses() {
        assertEquals(true, ads.call("InterstitialAd", Map.of("InterstitialId", "in1", "type", 3)));
        // The interstitial manager is held on the handler while its ad is on screen, and cleared
        // once it closes.
        assertNotNull(MobrainAdHandler.getInstance().interstitialAd);
        AdTestSupport.clickAndClose();
        assertEquals(List.of("onAdLoaded", "onAdShown", "onAdClick", "onAdClosed"), ads.callTypes("InterstitialAd"));
        assertNull(MobrainAdHandler.getInstance().interstitialAd);
    }

    @Test
    public void interstitialFullScreenLoadsAndShowsThenCloses() {
        assertEquals(true, ads.call("InterstitialFullScreenAd", Map.of("InterstitialFullScreenId", "if1", "type", 3)));
        AdTestSupport.clickAndClose();
        // Events for this method carry the type InterstitialFullAd, not the method name.
        assertEquals(List.of("onAdLoaded", "onAdCached", "onAdShown", "onAdClick", "onAdClosed"),
                ads.callTypes("InterstitialFullAd"));
        assertNull(MobrainAdHandler.getInstance().interstitialFullScreenAd);
    }

    @Test
    public void interstitialFullVideoPreloadsThenShowsThenCloses() {
        assertEquals(true, ads.call("InterstitialFullVideoAd", Map.of("InterstitialFullVideoId", "iv1", "type", 1)));
        // The preload and the show use the same unit iv1.
        ads.host.send(AdTestSupport.CHANNEL, "InterstitialFullVideoAd", Map.of("InterstitialFullVideoId", "iv1", "type", 2));
        AdTestSupport.clickAndClose();
        assertEquals(List.of("onAdLoaded", "onAdCached", "onAdShown", "onAdClick", "onAdClosed"),
                ads.callTypes("InterstitialFullVideoAd"));
        assertNull(MobrainAdHandler.getInstance().interstitialFullVideoAd);
    }

    @Test
    public void rewardVideoShowsRewardsWithItsEcpmAndRewardTypeThenReleasesItsManager() {
        Map<String, Object> args = new HashMap<>(Map.of("RewardVideoId", "rv1", "RewardVideoRewardType", "coin",
                "RewardVideoExtra", "x", "type", 3, "userId", "u1", "rewardName", "coin", "rewardAmount", 5));
        assertEquals(true, ads.call("RewardVideoAd", args));
        assertNotNull(MobrainAdHandler.getInstance().rewardVideoAd);
        AdTestSupport.clickAndClose();
        assertEquals(List.of("onAdLoaded", "onAdCached", "onAdShown", "onAdClick", "onAdRewardVerify", "onAdClosed"),
                ads.callTypes("RewardedVideoAd"));
        // Index 4 is onAdRewardVerify, which carries the amount in msg, the rewardType from
        // RewardVideoRewardType and the ecpm info of unit rv1.
        Map<?, ?> reward = ads.events("RewardedVideoAd").get(4);
        assertEquals("激励广告奖励下发成功 amount-5", reward.get("msg"));
        assertEquals("coin", reward.get("rewardType"));
        assertEquals("{getAdNetworkPlatformName=pangle, ecpm=100, biddingType=0, NetworkRitId=rv1}",
                reward.get("preEcpmInfo"));
        assertNull(MobrainAdHandler.getInstance().rewardVideoAd);
    }

    @Test
    public void eachKindShowsWhenAskedBeforeItsAdIsReadyAndWhenAskedWhileAPreloadIsStillLoading() {
        // One map serves all five methods, holding every kind's id key; only type changes between
        // calls.
        Map<String, Object> args = new HashMap<>(Map.of("id", "fv1", "userId", "u1", "orientation", 1,
                "InterstitialId", "in1", "InterstitialFullScreenId", "if1", "InterstitialFullVideoId", "iv1",
                "RewardVideoId", "rv1", "RewardVideoRewardType", "coin", "RewardVideoExtra", "x", "rewardName", "coin"));
        args.put("rewardAmount", 5);
        // Maps each method to the type its events carry, which differs from the method name for
        // interstitial full-screen and reward video.
        Map<String, String> eventTypes = Map.of("FullScreenVideoAd", "FullScreenVideoAd", "InterstitialAd",
                "InterstitialAd", "InterstitialFullScreenAd", "InterstitialFullAd", "InterstitialFullVideoAd",
                "InterstitialFullVideoAd", "RewardVideoAd", "RewardedVideoAd");
        eventTypes.forEach((method, eventType) -> {
            args.put("type", 3);
            // First round: type 3 with no preload, so the show is asked for before any ad is
            // ready.
            assertEquals(true, ads.call(method, args));
            AdTestSupport.clickAndClose();

            args.put("type", 1);
            // deliverOnly skips idling the main looper, so the type 1 preload is still loading
            // when the type 3 call arrives.
            ads.deliverOnly(method, args);
            args.put("type", 3);
            ads.host.send(AdTestSupport.CHANNEL, method, args);
            // Exactly two onAdShown for this kind, one from each round, means the second show was
            // neither lost nor shown twice.
            assertEquals(method, 2, ads.callTypes(eventType).stream().filter("onAdShown"::equals).count());
            AdTestSupport.clickAndClose();
        });
    }
}
