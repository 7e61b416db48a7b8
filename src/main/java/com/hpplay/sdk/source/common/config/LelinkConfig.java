package com.hpplay.sdk.source.common.config;

/**
 * Build-wide switches of the casting SDK. Debug selects the test IDs and servers of the vendor
 * services; it follows the SDK's build type unless the app sets it.
 */
public class LelinkConfig {
    private static boolean sDebug = com.hpplay.sdk.source.BuildConfig.DEBUG;

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }
}
