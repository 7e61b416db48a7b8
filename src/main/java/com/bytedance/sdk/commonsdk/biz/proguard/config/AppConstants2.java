/*
 * Compile-time constants: debug mode off, a fixed package name string, and the release build type.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.config;

public final class AppConstants2 {
    public static final boolean DEBUG_MODE = false;
    public static final String PACKAGE_NAME = "com.hpplay.mobsdkui";
    public static final String BUILD_TYPE = "release";
}
