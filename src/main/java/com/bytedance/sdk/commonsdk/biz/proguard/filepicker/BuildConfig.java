package com.bytedance.sdk.commonsdk.biz.proguard.filepicker;

public final class BuildConfig {

  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.zenbetro.filepicker";
  public static final String BUILD_TYPE = "release";
}
