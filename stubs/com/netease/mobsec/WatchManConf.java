// Stand-in for the risk-check service's client (its server cannot be had here): it checks its input and
// computes the token on the device; the private server address is kept and never contacted.
package com.netease.mobsec;

import java.util.Map;
import java.util.TreeMap;

public class WatchManConf {
    String url;
    Boolean collectSensor;
    Boolean collectApk;
    String channel;
    String customTrackId;
    final Map<String, String> extraData = new TreeMap<>();

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCollectSensor(Boolean collectSensor) {
        this.collectSensor = collectSensor;
    }

    public void setCollectApk(Boolean collectApk) {
        this.collectApk = collectApk;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCustomTrackId(String customTrackId) {
        this.customTrackId = customTrackId;
    }

    public void setExtraData(String key, String value) {
        extraData.put(key, value);
    }
}
