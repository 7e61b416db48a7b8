package com.hpplay.sdk.source.usb;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String COMMIT_ID = "00429a98f";
    public static final String LIBRARY_PACKAGE_NAME = "com.hpplay.sdk.source.usb";
    public static final String BUILD_TYPE = "release";
}
