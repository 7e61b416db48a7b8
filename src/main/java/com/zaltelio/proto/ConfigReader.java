package com.zaltelio.proto;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltelio.utils.BaseUtils;

/**
 * The SDK's stored settings (times of the last list fetch, the cached init answer).
 */
public class ConfigReader {
    private static SharedPreferences prefs() {
        return BaseUtils.getContext().getSharedPreferences("umn_config", Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
