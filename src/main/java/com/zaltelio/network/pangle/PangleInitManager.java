/*
 * Hands each slot's load on to Pangle's SDK once it is running. The first call inits the SDK with
 * that slot's app id and starts it, and the callback learns the start's outcome. A call after the
 * SDK reports ready succeeds at once.
 */
package com.zaltelio.network.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zaltelio.proto.BaseAdConfig;
import com.zaltelio.proto.LoadCallback;

/**
 * Starts the Pangle SDK with the slot's app id, once; a ready SDK goes on at once.
 */
public class PangleInitManager {
    private static final PangleInitManager INSTANCE = new PangleInitManager();

    public static PangleInitManager getInstance() {
        return INSTANCE;
    }

    public String getName() {
        return "Pangle";
    }

    public void initSDK(Context context, BaseAdConfig adConfig, final LoadCallback callback) {
        // Once ready, any later slot's app id is not applied, since init is skipped.
        if (TTAdSdk.isSdkReady()) {
            callback.onSuccess();
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(adConfig.adRequest.appId).build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                callback.onSuccess();
            }

            @Override
            public void fail(int code, String message) {
                // Pangle's code and message are joined into one message; e.g. code 4000 with
                // "timeout" becomes "4000 timeout".
                callback.onError(new IllegalStateException(code + " " + message));
            }
        });
    }
}
