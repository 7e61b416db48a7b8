package com.torvalia.adsdk.lib;

import android.content.Context;

import com.torvalia.adsdk.lib.core.SdkConfig;
import com.torvalia.adsdk.lib.utils.dev.DeviceManager;

/**
 * Entry of the ad SDK: init keeps the application context and the media's config and gathers the
 * device info that requests carry.
 */
public class PtgAdSdk {
    private static Context context;
    private static SdkConfig config = new SdkConfig();

    public static void init(Context appContext, SdkConfig sdkConfig) {
        context = appContext.getApplicationContext();
        if (sdkConfig != null) {
            config = sdkConfig;
        }
        SdkConfig.deviceInfo = DeviceManager.getDeviceInfo();
    }

    public static Context getContext() {
        return context;
    }

    public static SdkConfig getConfig() {
        return config;
    }
}
