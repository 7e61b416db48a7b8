package com.hpplay.component.nfc;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.hpplay.component.nfc";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 31899;
    public static final String VERSION_NAME = "3.18.99";

    // Fields from build type: release
    public static final int BUILD_OPTION = 0;
    public static final String COMMIT_ID = "ddf177b";
    public static final String SDK_CHANNEL = "";
    public static final int IS_MULTI_PROCESS = 1;
}
