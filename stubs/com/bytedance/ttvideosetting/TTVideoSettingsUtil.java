/* Stand-in for the TTSDK settings store (not the vendor's code): keeps the settings JSON in the app's shared preferences. */
package com.bytedance.ttvideosetting;

import android.content.Context;

public class TTVideoSettingsUtil {
    private static final String PREFS = "tt_video_settings";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
