/*
 * Constant build flags for a release build, with debugging off and a fixed application id.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.config2;

public final class PictureLibBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hpplay.picturelib";
  public static final String BUILD_TYPE = "release";
}
