/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.base.util;

import android.content.Context;

public class SharedPreferencesUtil {
    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() { return INSTANCE; }

    public int getInt(Context context, String key, int defaultValue) {
        return context == null ? defaultValue : context.getSharedPreferences("lava_sdk", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
