// Stand-in for the device-token service's client (its server cannot be had here), under the names the
// plug-in uses: it computes the token on the device from what init collected.
package com.tencent.turingfd.sdk.base;

import java.util.List;

/** Lists the installed packages. */
public interface t0 {
    List<String> a();
}
