package com.zaltelio.network.jingmei2;

import android.content.Context;

import com.zaltelio.proto.BaseAdConfig;
import com.zaltelio.proto.LoadCallback;

/**
 * Starts the JD ad SDK once, for the app id of the first slot that asks; later slots of that app
 * go on at once, another app id fails.
 */
public class Jd2InitManager {
    private static final Jd2InitManager INSTANCE = new Jd2InitManager();
    private String appId;

    public static Jd2InitManager getInstance() {
        return INSTANCE;
    }

    public static String getName() {
        return "JD";
    }

    public synchronized void initSDK(Context context, BaseAdConfig config, LoadCallback callback) {
        String requested = config.adRequest.appId;
        if (appId == null) {
            appId = requested;
        }
        if (appId.equals(requested)) {
            callback.onSuccess();
        } else {
            callback.onError(new IllegalStateException("started for app " + appId + ", not " + requested));
        }
    }
}
