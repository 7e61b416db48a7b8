/*
 * Keeps the mirror mode in private shared preferences, read and written through a context; a mode
 * never stored reads as 0.
 */
package com.hpplay.sdk.source.mirror;

import android.content.Context;

/**
 * The mirror settings the service keeps between mirrors.
 */
public class SettingsStore {
    private static final String PREFS = "lelink_mirror_settings";
    private static final String KEY_MIRROR_MODE = "mirror_mode";

    public static int getMirrorMode(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_MIRROR_MODE, 0);
    }

    public static void setMirrorMode(Context context, int mode) {
        // apply writes to disk in the background, while a following getMirrorMode already sees the
        // new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_MIRROR_MODE, mode).apply();
    }
}
