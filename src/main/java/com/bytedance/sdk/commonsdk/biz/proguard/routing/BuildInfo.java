/*
 * Compile-time build constants for a release build; as static final primitives and strings they
 * are inlined into callers, so changing one needs callers recompiled.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.routing;

public final class BuildInfo {
    public static final long VERSION_CODE = 600050;
    public static final String VERSION_NAME = "6.0.50";
    public static final String APP_ID_FOR_PACKAGE = "com.hpplay.happycast";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String GIT_HASH = "5909276cd";
    public static final String BUILD_DATE = "20261022";
}
