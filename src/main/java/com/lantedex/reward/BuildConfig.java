package com.lantedex.reward;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lantedex.reward";
  public static final String BUILD_TYPE = "release";
}
