package com.bytedance.sdk.commonsdk.biz.proguard.dh;

/**
 * Build configuration constants.
 */
public final class BuildConfig {
    /** Player package name */
    public static final String PLAYER_PACKAGE_NAME = "com.hpplay.happyplay.awxm.player";

    /** Debug mode flag */
    public static final boolean DEBUG = false;

    /** Build type */
    public static final String BUILD_TYPE = "release";
}
