package com.hpplay.happycast;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.hpplay.happycast";
    public static final String BUILD_TYPE = "release";
    public static final long VERSION_CODE = 551012L;
    public static final String VERSION_NAME = "5.10.12";
    public static final String BUILD_VERSION = "20240614";
    public static final String LAST_COMMITID = "859cf2731";
}
