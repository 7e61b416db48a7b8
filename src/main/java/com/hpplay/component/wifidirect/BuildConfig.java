package com.hpplay.component.wifidirect;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.hpplay.component.wifidirect";
  public static final String BUILD_TYPE = "release";
  public static final int BUILD_OPTION = 0;
  public static final int IS_MULTI_PROCESS = 1;
  public static final String COMMIT_ID = "02f35f1c";
  public static final String SDK_CHANNEL = "";
}
