/*
 * Static build metadata for the SDK: version, build time and target environment.
 */
package com.zaltelio.proto;

public class SdkBuildInfo {
    public static final boolean DEBUG_MODE = false;

    public static String VERSION = "2.9.1";

    public static String BUILD_TIME = "2025-07-23 14:00";

    public enum Environment2 {
        TEST,
        ONLINE;
    }

    /**
     * Not final, so it can be switched to TEST at runtime.
     */
    public static Environment2 environment = Environment2.ONLINE;
}
