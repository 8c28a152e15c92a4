// Stand-in for the device-token service's client (its server cannot be had here), under the names the
// plug-in uses: it computes the token on the device from what init collected.
package com.tencent.turingfd.sdk.base;

/** Whether the user has agreed to collection. */
public interface u0 {
    boolean a();
}
