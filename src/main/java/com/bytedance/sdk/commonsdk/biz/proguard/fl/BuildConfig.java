package com.bytedance.sdk.commonsdk.biz.proguard.fl;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lzf.easyfloat";
  public static final String BUILD_TYPE = "release";
}
