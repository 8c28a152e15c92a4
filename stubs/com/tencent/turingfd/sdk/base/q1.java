// Stand-in for the device-token service's client (its server cannot be had here), under the names the
// plug-in uses: it computes the token on the device from what init collected.
package com.tencent.turingfd.sdk.base;

import android.content.Context;

/** The service's config; c() initialises the service with it and answers 0, or a negative status. */
public class q1 {
    public static final int NOT_INITIALISED = -1;
    public static final int REFUSED = -2;

    /** What the last successful init collected, or null before one. */
    static volatile String collected;

    private final a config;

    private q1(a config) {
        this.config = config;
    }

    public static a b(Context context, u0 consent) {
        return new a(consent);
    }

    public int c() {
        if (!config.consent.a() || config.channel <= 0) {
            return REFUSED;
        }
        collected = config.channel + "|" + config.info.a() + "|" + config.info.b() + "|" + config.info.c()
                + "|" + config.info.d() + "|" + config.packages.a();
        return 0;
    }

    public static class a {
        private final u0 consent;
        private int channel;
        private q0 info;
        private t0 packages;

        a(u0 consent) {
            this.consent = consent;
        }

        public a e(int channel) {
            this.channel = channel;
            return this;
        }

        public a w(q0 info) {
            this.info = info;
            return this;
        }

        public a x(t0 packages) {
            this.packages = packages;
            return this;
        }

        public q1 c() {
            return new q1(this);
        }
    }
}
