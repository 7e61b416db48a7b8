/*
 * Compile-time constants: debug output off, a fixed package-name string, and release build type.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.logwriter;

public final class LogConfig {
    public static final boolean DEBUG_ENABLED = false;
    public static final String LOG_PACKAGE = "com.hpplay.logwriter";
    public static final String BUILD_TYPE = "release";
}
