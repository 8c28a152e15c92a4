// Stand-in for the device-token service's client (its server cannot be had here), under the names the
// plug-in uses: it computes the token on the device from what init collected.
package com.tencent.turingfd.sdk.base;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Token requests: a name-based UUID of what init collected. */
public class p1 {
    public static h1 a(Context context) {
        String input = q1.collected;
        if (input == null) {
            return new h1(q1.NOT_INITIALISED, "");
        }
        return new h1(0, UUID.nameUUIDFromBytes(input.getBytes(StandardCharsets.UTF_8)).toString());
    }
}
