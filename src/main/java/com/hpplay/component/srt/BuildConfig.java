package com.hpplay.component.srt;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.hpplay.component.srt";
    public static final String BUILD_TYPE = "release";
    public static final String COMMIT_ID = "df66cd96";
    public static final int BUILD_OPTION = 0;

    public BuildConfig() {
    }
}
