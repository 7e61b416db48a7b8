package com.hpplay.component.common;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String LIBRARY_PACKAGE_NAME = "com.hpplay.component.common";
    public static final String BUILD_TYPE = "release";
    public static final String COMMIT_ID = "";
}
