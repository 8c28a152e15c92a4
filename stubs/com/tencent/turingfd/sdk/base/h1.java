// Stand-in for the device-token service's client (its server cannot be had here), under the names the
// plug-in uses: it computes the token on the device from what init collected.
package com.tencent.turingfd.sdk.base;

/** A token request's answer: status 0 with the token, or another status with none. */
public class h1 {
    private final int status;
    private final String token;

    h1(int status, String token) {
        this.status = status;
        this.token = token;
    }

    public int a() {
        return status;
    }

    public String b() {
        return token;
    }
}
