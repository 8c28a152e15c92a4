/*
 * Checks the tcsafe channel through PluginHostExample: the device token stays empty until initTy
 * succeeds, initTy replies 1 or 0, and any other method is not implemented.
 */
package com.elrolix.tcsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import host.PluginHostExample;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The service's init state lives for the whole class, so the tests run in name order. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TcSafePluginTest {
    private final PluginHostExample host = new PluginHostExample();

    /**
     * Attaches a new TcSafePlugin on the same host before every call, so the token surviving
     * across calls shows the state lives outside each plug-in instance.
     */
    private Object call(String method, Object arguments) {
        host.attach(new TcSafePlugin());
        return host.call("plugin/tcsafe", method, arguments);
    }

    @Test
    public void deviceTokenIsEmptyUntilInitSucceedsThenFollowsWhatInitCollected() {
        // This test sorts first by name, so no initTy has run yet; channel 0 is refused and the
        // token stays empty.
        assertEquals("", call("getTyDeviceToken", null));
        assertEquals(0, call("initTy", Map.of("channel", 0)));
        assertEquals("", call("getTyDeviceToken", null));

        assertEquals(1, call("initTy", Map.of("channel", 7)));
        Object token = call("getTyDeviceToken", null);
        // A successful init yields a 36-character token that repeats until initTy runs again;
        // re-init with channel 8 changes it.
        assertEquals(36, token.toString().length());
        assertEquals(token, call("getTyDeviceToken", null));

        call("initTy", Map.of("channel", 8));
        assertNotEquals(token, call("getTyDeviceToken", null));
    }

    @Test
    public void initTyRepliesOneWhenTheServiceTakesTheConfigAndZeroWhenItRefusesIt() {
        assertEquals(1, call("initTy", Map.of("channel", 105)));
        assertEquals(0, call("initTy", Map.of("channel", -3)));
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        assertEquals(PluginHostExample.NOT_IMPLEMENTED, call("getToken", null));
    }
}
