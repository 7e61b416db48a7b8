/*
 * Stores and reads string preferences in private-mode files, fetching the context from BaseUtils
 * on every call so callers pass only a file name and key.
 */
package com.lantedex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name; without a context reads give "" and writes are dropped.
 */
public class SpUtils {

    private static SharedPreferences prefs(String name) {
        Context context = BaseUtils.getContext();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, String key) {
        SharedPreferences sp = prefs(name);
        // A missing key also yields "", so callers cannot tell an absent value from an empty one.
        return sp == null ? "" : sp.getString(key, "");
    }

    public static void putString(String name, String key, String value) {
        SharedPreferences sp = prefs(name);
        if (sp != null) {
            // apply() updates memory at once and writes to disk asynchronously, without reporting
            // failure.
            sp.edit().putString(key, value).apply();
        }
    }
}
