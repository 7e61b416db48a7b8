/*
 * Holds the SDK version string and the active environment, which is ONLINE unless changed.
 */
package com.lantedex.common.config;

public class SdkConfig2 {
    public static Environment2 environment = Environment2.ONLINE;
    public static final String sdkVersion = "1.2.0";
    public enum Environment2 {
        TEST,
        ONLINE
    }
}
