package com.jaltalor.platform.utils;

import android.app.Activity;

/**
 * The pages the host app puts in place of the module's own login and player pages.
 */
public class FlavorConfig {
    private static Class<? extends Activity> loginClass;
    private static Class<? extends Activity> musicPlayerClass;

    public static void setLoginClass(Class<? extends Activity> cls) {
        loginClass = cls;
    }

    public static Class<? extends Activity> getLoginClass() {
        return loginClass;
    }

    public static void setMusicPlayerClass(Class<? extends Activity> cls) {
        musicPlayerClass = cls;
    }

    public static Class<? extends Activity> getMusicPlayerClass() {
        return musicPlayerClass;
    }
}
