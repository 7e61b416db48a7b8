/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): the chat's saved settings. */
package com.qiyukf.unicorn.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.qiyukf.unicorn.UnicornSdkHolder;

public class UnicornPreferences {
    private static final String FILE = "ysf_preferences";
    private static final String KEY_BOTTOM_HEIGHT = "bottom_height";

    private static SharedPreferences prefs() {
        Context context = UnicornSdkHolder.getContext();
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getBottomHeight(int defaultHeight) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultHeight : prefs.getInt(KEY_BOTTOM_HEIGHT, defaultHeight);
    }

    public static void saveBottomHeight(int height) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(KEY_BOTTOM_HEIGHT, height).apply();
        }
    }
}
