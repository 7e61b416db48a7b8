package com.zaltelio.proto;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String ADTYPE_SPLASH = "com.zaltelio.adtype.splash";

    public static final String BUILD_TYPE = "release";
}
