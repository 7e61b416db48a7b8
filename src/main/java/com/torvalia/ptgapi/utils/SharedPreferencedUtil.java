/*
 * Reads and writes single string and long entries in a private preference file named by the
 * caller, opening that file again on each call.
 */
package com.torvalia.ptgapi.utils;

import android.content.Context;

/**
 * Values in the ad API's named preference files.
 */
public class SharedPreferencedUtil {

    public static String getString(Context context, String file, String key) {
        // A missing key reads as an empty string, so a stored empty value looks the same as none.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String file, String key) {
        // A missing key reads as 0.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static void putLong(Context context, String file, String key, long value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
