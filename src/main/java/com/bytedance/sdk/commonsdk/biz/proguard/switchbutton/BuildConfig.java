package com.bytedance.sdk.commonsdk.biz.proguard.switchbutton;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.kyleduo.switchbutton";
}
