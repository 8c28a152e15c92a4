/*
 * Drives the ad plug-in's method channel through AdTestSupport under Robolectric and checks both
 * each call's reply and the ad events it reports, with a stub ad service that answers loads on the
 * main looper. The @Before method builds a new support object and runs initAd before each test.
 * startSplash follows a splash request from the splashAd call, through the intent it starts, to a
 * built SplashActivity. Other tests read back the log tags the stubs write, the intents the host
 * activity started, or the event lists grouped by ad type.
 */
package com.plugin.flutter_mobrain_ad_new;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.plugin.flutter_mobrain_ad_new.analytics.AdEventLogger;
import com.plugin.flutter_mobrain_ad_new.analytics.EcpmInfoMapper;
import com.plugin.flutter_mobrain_ad_new.page.SplashActivity;

import host.PluginHostExample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MobrainAdHandlerTest {
    private AdTestSupport ads;

    @Before
    public void initAd() {
        ads = new AdTestSupport();
        ads.initAd();
    }

    private SplashActivity startSplash(String splashId, String picture) {
        // Map.of rejects null values, so the fixed arguments are copied into a HashMap before the
        // picture path, which may be null, is put in.
        Map<String, Object> args = new HashMap<>(Map.of("SplashId", splashId, "appId", "5001121",
                "adNetworkSlotId", "887", "splashButtonType", 2));
        args.put("splashFilePath", picture);
        assertEquals(true, ads.call("splashAd", args));
        // splashAd only starts the activity, so the test takes the intent from the host activity
        // and builds SplashActivity from it.
        Intent started = shadowOf(ads.host.activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // setup runs the activity through create, start and resume; the callers' assertions expect
        // the stub's posted load answer to have arrived by the time it returns.
        return Robolectric.buildActivity(SplashActivity.class, started).setup().get();
    }

    @Test
    public void splashAdShowsThePictureThenTheAdAndFinishesAfterTheCountdown() throws IOException {
        File picture = File.createTempFile("splash", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 4x4 PNG, so the splash has a readable picture file to show.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SplashActivity splash = startSplash("sp1", picture.getPath());
        assertNull(splash.getActionBar());
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup container = (ViewGroup) splash.findViewById(android.R.id.content);
        // The content view's first child is the splash layout: child 0 must be the picture's
        // ImageView, and clicking child 1 is expected to report onAdClick.
        ViewGroup screen = (ViewGroup) container.getChildAt(0);
        assertTrue(screen.getChildAt(0) instanceof ImageView);
        screen.getChildAt(1).performClick();
        assertEquals(List.of("onAdLoaded", "onAdShown", "onAdClick"), ads.callTypes("SplashAd"));

        // Advancing the main looper by exactly the stub's countdown lets it run out, so onAdClosed
        // becomes the fourth event (index 3) and the activity finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(GMSplashAd.COUNTDOWN_MILLIS));
        assertEquals("onAdClosed", ads.callTypes("SplashAd").get(3));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAdThatFailsToLoadFinishes() {
        // With an empty SplashId the only event is onAdFailed, and the activity finishes without
        // waiting for a countdown.
        SplashActivity splash = startSplash("", null);
        assertEquals(List.of("onAdFailed"), ads.callTypes("SplashAd"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateUserInfoHandsTheSdkTheNewSegment() {
        assertEquals(true, ads.call("updateUserInfoForSegMent", Map.of("customInfo", Map.of("vip", "1"))));
        // The stub SDK logs each segment under its own tag, so the last log line shows which
        // custom infos reached it.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GMMediationAdSdk");
        assertEquals("setUserInfoForSegment GMConfigUserInfoForSegment{customInfos={vip=1}}",
                logs.get(logs.size() - 1).msg);
    }

    @Test
    public void oaidIsTheAppsKeptAnonymousIdAndImeiIsEmptyWithoutPermission() {
        Object oaid = ads.call("oaid", null);
        // Only the length is checked, plus that a second call returns the same value; imei is
        // empty because the test process holds no phone permission.
        assertEquals(36, oaid.toString().length());
        assertEquals(oaid, ads.call("oaid", null));
        assertEquals("", ads.call("imei", null));
    }

    @Test
    public void gdtSettingsPassOnlyTheSuppliedKeysUnderTheNetworksNames() {
        assertEquals("", ads.call("setYlhPrivacySetting", Map.of("lng", "120.1", "locTime", "1700", "wxOpenId", "o1")));
        assertEquals("", ads.call("setYlhUserId", Map.of("wxOpenId", "o1")));
        assertEquals("", ads.call("setYlhPrivacySetting", Map.of()));
        assertEquals("", ads.call("setYlhUserId", Map.of()));
        // Only the two calls with keys log, so empty maps pass nothing on. The keys are renamed:
        // lng stays, locTime becomes loc_time, and wxOpenId becomes wxopenid in the extra user
        // data but user_id in the media data.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GlobalSetting");
        assertEquals(2, logs.size());
        assertEquals("setExtraUserData {lng=120.1, wxopenid=o1, loc_time=1700}", logs.get(0).msg);
        assertEquals("setMediaExtData {user_id=o1} replace=false", logs.get(1).msg);
    }

    @Test
    public void joinQqGroupStartsTheGroupIntentOnlyForAKey() {
        assertEquals("", ads.call("joinQQGroup", Map.of("key", "abc")));
        // The key ends the started intent's data URL-encoded as &k=abc; an empty key starts no
        // activity, so the next started intent is null.
        assertTrue(shadowOf(ads.host.activity).getNextStartedActivity().getDataString().endsWith("%26k%3Dabc"));
        assertEquals("", ads.call("joinQQGroup", Map.of("key", "")));
        assertNull(shadowOf(ads.host.activity).getNextStartedActivity());
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        // Any method name the handler does not handle, such as init, gets the host's
        // NOT_IMPLEMENTED answer.
        assertEquals(PluginHostExample.NOT_IMPLEMENTED, ads.call("init", null));
    }

    @Test
    public void eventsCarryTheCallTypeOfTheirCode() {
        // Each code maps to one call type in order, for example 10 to onAdOpened and 998 to
        // onAdInfo; 9 has no mapping and gives an empty call type.
        String[] codes = {"1", "2", "3", "4", "5", "6", "7", "8", "10", "11", "12", "998", "999", "9"};
        for (String code : codes) {
            AdEventLogger.report(code, "m", "T", null, null, null);
        }
        assertEquals(List.of("onAdLoaded", "onAdShown", "onAdClosed", "onAdClick", "onAdRewardVerify", "onAdCached",
                "onAdSkip", "onAdLoading", "onAdOpened", "onAdLeftApp", "onRewardVideoCached", "onAdInfo",
                "onAdFailed", ""), ads.callTypes("T"));
        // With null extras the event still carries an empty rewardType and an empty JSON object
        // for preEcpmInfo.
        assertEquals("", ads.events("T").get(0).get("rewardType"));
        assertEquals("{}", ads.events("T").get(0).get("preEcpmInfo"));
    }

    @Test
    public void ecpmInfoFillsMissingValues() {
        // A null info maps to an empty map; null fields become "0" for ecpm and "" for the ids,
        // while the bidding type passes through as an int.
        assertEquals(Map.of(), EcpmInfoMapper.toMap(null));
        assertEquals(Map.of("ecpm", "0", "NetworkRitId", "", "getAdNetworkPlatformName", "", "biddingType", 1),
                EcpmInfoMapper.toMap(new GMAdEcpmInfo(null, null, null, 1)));
        assertNotEquals(Map.of(), EcpmInfoMapper.toMap(new GMAdEcpmInfo("7", "r", "p", 0)));
    }
}
