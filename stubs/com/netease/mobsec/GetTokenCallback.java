// Stand-in for the risk-check service's client (its server cannot be had here): it checks its input and
// computes the token on the device; the private server address is kept and never contacted.
package com.netease.mobsec;

public interface GetTokenCallback {
    void onResult(int code, String msg, String token);
}
