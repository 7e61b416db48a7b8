/*
 * Reads and writes single strings in private SharedPreferences files named by the caller; a
 * missing key reads as an empty string, and writes are applied asynchronously with apply().
 */
package com.torvalia.adsdk.lib.utils;

import android.content.Context;

/**
 * String values in the SDK's named preference files.
 */
public class SPreferencesUtil {

    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
