/*
 * Holds compile-time build constants: a build type, a package name, a build id and a debug flag.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dlnamirror;

public final class DlnaConstants {
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.hpplay.source.dlna.cast";
    public static final String BUILD_ID = "00429a98f";
    public static final boolean DEBUG = false;
}
