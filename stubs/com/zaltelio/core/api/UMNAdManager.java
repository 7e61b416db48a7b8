/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): init keeps the config and succeeds; its ads never fill. */
package com.zaltelio.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UMNAdManager {
    private static final UMNAdManager INSTANCE = new UMNAdManager();

    public UMNAdConfig mConfig = new UMNAdConfig();
    private Context context;

    public static UMNAdManager getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "0-standin";
    }

    public static void updatePrivacyConfig(UMNPrivacyConfig privacyConfig) {
        INSTANCE.mConfig.privacyConfig = privacyConfig;
    }

    public void asyncInit(Context context, UMNAdConfig config) {
        this.context = context;
        if (config != null) {
            mConfig = config;
        }
    }

    /**
     * Answers on the main thread: success once asyncInit had a context and an app id, else a failure.
     */
    public void start(UMNInitCallBack callBack) {
        if (callBack == null) {
            return;
        }
        boolean ready = context != null && mConfig.appId != null && !mConfig.appId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ready) {
                callBack.onSucc();
            } else {
                callBack.onFail(-1, "not initialized: no context or app id");
            }
        });
    }
}
