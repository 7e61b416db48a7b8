/*
 * Fixed build constants: a release build with debug off, version 1.0 and version code 1.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.videoanim;

/**
 * build info data
 */
public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.opensource.svgaplayer";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

}
