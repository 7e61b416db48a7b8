/* Stand-in for the Pangle (CSJ/GroMore) ad SDK (not the vendor's code): init and start succeed at once; every ad request answers "no ad". */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static TTAdConfig config;
    private static boolean ready;

    public static boolean init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
        return true;
    }

    public static void start(Callback callback) {
        ready = true;
        if (callback != null) {
            callback.success();
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public interface Callback {
        void success();

        void fail(int code, String message);
    }
}
