package com.hpplay.sdk.source.utils;

import com.hpplay.sdk.source.common.BuildConfig;

/**
 * Features of this SDK build, read from its build config.
 */
public class Feature {
    private static final String LEBO_APP_CHANNEL = "leboapk";

    /** IM events are monitored and reported when the build carries the IM module. */
    public static boolean isSupportImMonitor() {
        return BuildConfig.IM == 1;
    }

    /** The SDK is built into the vendor's own app. */
    public static boolean isLeboApp() {
        return LEBO_APP_CHANNEL.equals(BuildConfig.SDK_CHANNEL);
    }
}
