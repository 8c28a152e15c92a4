/*
 * Tests the risk-control plug-in's method channel through PluginHostExample. Each test attaches
 * the plug-in to a host, and the helpers parse the JSON string replies to read code, token and
 * msg. The token test traces how the token depends on init and on later settings. Other tests
 * cover init's refusal, the root detector, and what happens to calls after the activity detaches
 * and reattaches.
 */
package com.plugin.flutter_watchman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import host.PluginHostExample;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The service's init state lives for the whole class, so the tests run in name order. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WatchmanPluginTest {
    /**
     * The channel name has to match the one the plug-in registers, or every call would miss it.
     */
    private static final String CHANNEL = "plugin/flutter_watchMan_main";
    private final PluginHostExample host = new PluginHostExample();
    private final WatchmanPlugin plugin = new WatchmanPlugin();

    @Before
    public void attach() {
        host.attach(plugin);
    }

    private JSONObject reply(String method, Object arguments) throws JSONException {
        // Replies arrive as JSON strings; a reply that is not a String would fail this cast.
        return new JSONObject((String) host.call(CHANNEL, method, arguments));
    }

    private JSONObject init(String productNum) throws JSONException {
        // A fixed set of init settings, whose extraList holds one single-entry map per extra
        // value.
        return reply("init", Map.of("productNum", productNum, "privateUrl", "https://risk.example", "isCollectApk", true,
                "isCollectSensor", false, "channel", "store", "trackId", "t1",
                "extraList", List.of(Map.of("uid", "42"), Map.of("level", "3"))));
    }

    private String token() throws JSONException {
        // Asserts success before returning, so a failed token call stops the test at this point.
        JSONObject reply = reply("getToken", Map.of("timeout", 3000));
        assertEquals(200, reply.getInt("code"));
        return reply.getString("token");
    }

    @Test
    public void getTokenFailsBeforeInitThenFollowsEverySettingItIsComputedFrom() throws JSONException {
        // Name order runs callsStop… before this test, and it never calls init, so the service is
        // still uninitialised here: the code is not 200 and token is JSON null.
        JSONObject early = reply("getToken", Map.of("timeout", 3000));
        assertNotEquals(200, early.getInt("code"));
        assertTrue(early.isNull("token"));

        init("YD1");
        String first = token();
        // The same settings give the same token, so each later change must yield a different one.
        assertEquals(first, token());

        // Setters reply null, yet a new track id, and then turning senior collection off, each
        // change the token.
        assertNull(host.call(CHANNEL, "setCustomTrackId", Map.of("trackid", "t2")));
        String tracked = token();
        assertNotEquals(first, tracked);

        assertNull(host.call(CHANNEL, "setSeniorCollectStatus", Map.of("status", false)));
        assertNotEquals(tracked, token());
    }

    @Test
    public void initSucceedsForAProductNumberAndFailsWithACodeAndMessageForAnEmptyOne() throws JSONException {
        assertEquals(200, init("YD2").getInt("code"));
        // An empty product number is refused with code 201 and a message, where YD2 got 200.
        JSONObject refused = init("");
        assertEquals(201, refused.getInt("code"));
        assertEquals("product number is empty", refused.getString("msg"));
    }

    @Test
    public void rootDetectorInitialisesAndAnswersFromTheProcess() {
        assertEquals(true, host.call(CHANNEL, "initRootDetector", null));
        assertFalse((Boolean) host.call(CHANNEL, "isIsolated", null));
    }

    @Test
    public void callsStopReachingTheActivityOnceItDetachesAndReachTheNewOneOnReattach() {
        // After detaching, even isIsolated gets NOT_IMPLEMENTED; reattaching with a lambda
        // returning the host's activity restores the false answer.
        plugin.onDetachedFromActivity();
        assertEquals(PluginHostExample.NOT_IMPLEMENTED, host.call(CHANNEL, "isIsolated", null));
        plugin.onReattachedToActivityForConfigChanges(() -> host.activity);
        assertEquals(false, host.call(CHANNEL, "isIsolated", null));
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        assertEquals(PluginHostExample.NOT_IMPLEMENTED, host.call(CHANNEL, "initTy", null));
    }
}
