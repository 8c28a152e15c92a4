// Stand-in for the device-token service's client (its server cannot be had here), under the names the
// plug-in uses: it computes the token on the device from what init collected.
package com.tencent.turingfd.sdk.base;

/** Hands the device's identifiers and model to the service. */
public interface q0 {
    String a();

    String b();

    String c();

    String d();
}
