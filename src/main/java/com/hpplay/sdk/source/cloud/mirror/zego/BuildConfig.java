package com.hpplay.sdk.source.cloud.mirror.zego;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.hpplay.sdk.source.cloud.mirror.zego";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 41050;
    public static final String VERSION_NAME = "4.10.50";
    public static final String COMMIT_ID = "c7cda094f";
}
