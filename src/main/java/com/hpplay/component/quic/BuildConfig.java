package com.hpplay.component.quic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.hpplay.component.quic";
    public static final String BUILD_TYPE = "release";
    public static final int BUILD_OPTION = 0;
    public static final String COMMIT_ID = "71212e6c";
}
