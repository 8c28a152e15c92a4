// Stand-in for the risk-check service's client (its server cannot be had here): it checks its input and
// computes the token on the device; the private server address is kept and never contacted.
package com.netease.mobsec;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class WatchMan {
    public static final int CODE_OK = 200;
    public static final int CODE_INIT_FAILED = 201;
    public static final int CODE_NOT_INITIALISED = 202;

    private static volatile String productNumber;
    private static volatile WatchManConf conf;
    private static volatile boolean seniorCollect = true;

    /** Answers at once: a product number is needed. */
    public static void init(Context context, String productNumber, WatchManConf conf, InitCallback callback) {
        if (productNumber == null || productNumber.isEmpty()) {
            callback.onResult(CODE_INIT_FAILED, "product number is empty");
            return;
        }
        WatchMan.productNumber = productNumber;
        WatchMan.conf = conf;
        callback.onResult(CODE_OK, "init success");
    }

    /** Answers on a worker thread; the token is computed on the device, well within any timeout. */
    public static void getTokenAsync(int timeout, GetTokenCallback callback) {
        new Thread(() -> {
            WatchManConf current = conf;
            if (current == null) {
                callback.onResult(CODE_NOT_INITIALISED, "init has not succeeded", null);
                return;
            }
            String input = productNumber + "|" + current.channel + "|" + current.customTrackId + "|"
                    + current.extraData + "|" + current.collectApk + "|" + current.collectSensor + "|" + seniorCollect;
            callback.onResult(CODE_OK, "ok", UUID.nameUUIDFromBytes(input.getBytes(StandardCharsets.UTF_8)).toString());
        }).start();
    }

    public static void setSeniorCollectStatus(boolean status) {
        seniorCollect = status;
    }

    /** Takes effect once init has succeeded. */
    public static void setCustomTrackId(String trackId) {
        if (conf != null) {
            conf.setCustomTrackId(trackId);
        }
    }
}
