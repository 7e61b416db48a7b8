/* Stand-in for the RTB ad-log SDK's preference helper (not the vendor's code): values in a named
   SharedPreferences file; with no context, reads give their default and writes are dropped. */
package com.fo.compat.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class RtbSPUtils {
    private static SharedPreferences prefs(Context context, String file) {
        return context == null ? null : context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String file, String key) {
        SharedPreferences sp = prefs(context, file);
        return sp == null ? "" : sp.getString(key, "");
    }

    public static long getLong(Context context, String file, String key) {
        return getLong(context, file, key, 0L);
    }

    public static long getLong(Context context, String file, String key, long defaultValue) {
        SharedPreferences sp = prefs(context, file);
        return sp == null ? defaultValue : sp.getLong(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String file, String key) {
        SharedPreferences sp = prefs(context, file);
        return sp != null && sp.getBoolean(key, false);
    }

    public static void putString(Context context, String file, String key, String value) {
        SharedPreferences sp = prefs(context, file);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static void putLong(Context context, String file, String key, long value) {
        SharedPreferences sp = prefs(context, file);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        SharedPreferences sp = prefs(context, file);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }
}
