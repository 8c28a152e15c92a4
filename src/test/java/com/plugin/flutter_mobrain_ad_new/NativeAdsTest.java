/*
 * Tests the ad plug-in's native ad pool and its platform views. loadNativeAd adds loaded ads to
 * the static MobrainAdHandler.nativeAds list. A view created under a native type name takes the
 * first unselected ad with its nativeKey and marks it selected. removeNativeAd and
 * getNativeAdListSize then read the pool back. Views come from the host's createView by registered
 * type name, and events are read per ad type through AdTestSupport.
 */
package com.plugin.flutter_mobrain_ad_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    private AdTestSupport ads;

    @Before
    public void initAd() {
        // The pool is static and outlives each test object, so it is emptied before the support
        // object is rebuilt.
        MobrainAdHandler.nativeAds.clear();
        ads = new AdTestSupport();
        ads.initAd();
    }

    private static Map<String, Object> nativeArgs(int count, String key) {
        return Map.of("nativeId", "na1", "mAdStyle", 2, "width", 300, "height", "200", "adCount", count,
                "nativeKey", key);
    }

    private static String adText(View view) {
        // The stub's ad view is a TextView reading "Ad " plus its ad unit id, placed as the view's
        // first child.
        return ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
    }

    @Test
    public void loadNativeAdAddsToThePoolAndRepliesItsSize() {
        assertEquals(0, ads.call("getNativeAdListSize", Map.of("type", 1)));
        // Each successful load replies the whole pool size: 2 ads for home, then 1 more for feed,
        // makes 3.
        assertEquals(2, ads.call("loadNativeAd", nativeArgs(2, "home")));
        assertEquals(3, ads.call("loadNativeAd", nativeArgs(1, "feed")));
        assertEquals(3, ads.call("getNativeAdListSize", Map.of("type", 2)));
        // An empty nativeId fails to load and replies 0 rather than the pool size; its onAdFailed
        // follows the two onAdLoaded events, at index 2.
        assertEquals(0, ads.call("loadNativeAd", Map.of("nativeId", "", "mAdStyle", 2, "width", 300, "height", 200,
                "adCount", 1, "nativeKey", "home")));
        assertEquals("onAdFailed", ads.callTypes("NativeAd").get(2));
    }

    @Test
    public void nativeViewShowsTheFirstUnselectedAdOfItsKeyAndRemoveDropsTheSelectedOnes() {
        ads.call("loadNativeAd", nativeArgs(1, "home"));
        ads.call("loadNativeAd", nativeArgs(2, "feed"));
        View view = ads.host.createView("com.mobrain.native", Map.of("nativeKey", "feed"));
        // The pool holds home at index 0 and feed at 1 and 2, so the feed view shows index 1 and
        // marks it selected.
        assertEquals("Ad na1", adText(view));
        assertTrue(MobrainAdHandler.nativeAds.get(1).getSelected());
        ((ViewGroup) view).getChildAt(0).performClick();
        assertEquals(List.of("onAdLoaded", "onAdLoaded", "onAdShown", "onAdClick"), ads.callTypes("NativeAd"));
        assertEquals("feed", ads.events("NativeAd").get(2).get("nativeKey"));

        // Type 1 counts every pooled ad (3), type 2 only the unselected ones (2); removing for
        // feed drops the selected ad and replies the 2 that remain.
        assertEquals(3, ads.call("getNativeAdListSize", Map.of("type", 1)));
        assertEquals(2, ads.call("getNativeAdListSize", Map.of("type", 2)));
        assertEquals(2, ads.call("removeNativeAd", nativeArgs(1, "feed")));
    }

    @Test
    public void removeNativeAdLoadsAnewWhenNoAdIsLeftAndAViewWithoutAnAdReportsIt() {
        ads.call("loadNativeAd", nativeArgs(1, "home"));
        ads.host.createView("com.mobrain.native", Map.of("nativeKey", "home"));
        // The single home ad was taken by the first view, so the second finds none and reports
        // onAdFailed after onAdLoaded and onAdShown.
        ads.host.createView("com.mobrain.native", Map.of("nativeKey", "home"));
        assertEquals("onAdFailed", ads.callTypes("NativeAd").get(2));

        // Removing the only home ad leaves none for that key, so a new one is loaded and the pool
        // size is back to 1.
        assertEquals(1, ads.call("removeNativeAd", nativeArgs(1, "home")));
        assertEquals(1, ads.call("getNativeAdListSize", Map.of("type", 2)));
    }

    @Test
    public void nativeNowViewLoadsAndShowsAnAdOutsideThePool() {
        // The now view loads its own ad from the creation arguments, so the pool stays empty.
        View view = ads.host.createView("com.mobrain.native.now", nativeArgs(1, "now"));
        assertEquals("Ad na1", adText(view));
        assertEquals(List.of("onAdLoaded", "onAdShown"), ads.callTypes("NativeAd"));
        assertEquals(0, MobrainAdHandler.nativeAds.size());
    }

    @Test
    public void bannerViewShowsABannerOfTheGivenDpSizeThatClicksAndCloses() {
        ViewGroup view = (ViewGroup) ads.host.createView("com.mobrain.banner",
                Map.of("bannerId", "bn1", "width", 320.0, "height", 50));
        ViewGroup banner = (ViewGroup) view.getChildAt(0);
        FrameLayout.LayoutParams size = (FrameLayout.LayoutParams) banner.getChildAt(0).getLayoutParams();
        float density = view.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(320 * density), size.width);
        assertEquals(Math.round(50 * density), size.height);

        banner.getChildAt(0).performClick();
        // The ad view is clicked first, then the close button; the close removes the banner from
        // its parent, leaving the platform view empty.
        banner.getChildAt(1).performClick();
        assertEquals(0, view.getChildCount());
        assertEquals(List.of("onAdLoaded", "onAdShown", "onAdClick", "onAdClosed"), ads.callTypes("BannerAd"));
    }
}
