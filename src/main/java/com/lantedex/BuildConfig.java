package com.lantedex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lantedex";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLE_LOG = false;
  public static final String FLAVOR = "";
  public static final String VERSION_NAME = "1.2.0";
}
