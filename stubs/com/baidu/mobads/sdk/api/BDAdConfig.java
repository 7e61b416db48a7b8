/* Stand-in for the Baidu Mobads ad SDK (not the vendor's code): init succeeds at once; no ads are served. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the builder's settings but uses none of them: init only calls the listener's success, at
 * once on the calling thread, and never fail.
 */
public class BDAdConfig {
    private final Builder builder;

    private BDAdConfig(Builder builder) {
        this.builder = builder;
    }

    public void init() {
        if (builder.listener != null) {
            builder.listener.success();
        }
    }

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    public static class Builder {
        String appsid;
        boolean debug;
        boolean closeShake;
        Context context;
        BDAdInitListener listener;
        final Map<String, String> extras = new HashMap<>();

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder putExtraParam(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCloseShake(boolean closeShake) {
            this.closeShake = closeShake;
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            this.listener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            this.context = context;
            return new BDAdConfig(this);
        }
    }
}
