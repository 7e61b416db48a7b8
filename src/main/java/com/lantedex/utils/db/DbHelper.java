/*
 * Reads and writes strings and ints in one private SharedPreferences file, reached through the
 * context that BaseUtils holds. The file is looked up again on each call, so values become
 * reachable once a context is set. Before that, reads give "" or 0 and writes are dropped.
 */
package com.lantedex.utils.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantedex.utils.BaseUtils;

/**
 * 聚合 SDK 的本地键值存储（SharedPreferences "umt_db"）；无上下文时读到默认值，写入忽略。
 */
public class DbHelper {
    private static final String NAME = "umt_db";

    private static SharedPreferences prefs() {
        Context context = BaseUtils.getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? "" : sp.getString(key, "");
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // apply writes to disk in the background, and later reads in this process see the new
            // value at once.
            sp.edit().putString(key, value).apply();
        }
    }

    public static int getInt(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getInt(key, 0);
    }

    public static int queryInt(String key) {
        return getInt(key);
    }

    public static void saveVersion(String key, int version) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // The version is stored as a plain int under the caller's key, so getInt or queryInt
            // with the same key reads it back.
            sp.edit().putInt(key, version).apply();
        }
    }
}
