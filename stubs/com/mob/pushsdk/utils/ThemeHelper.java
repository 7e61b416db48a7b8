/* Stand-in for the MobTech MobPush SDK (not the vendor's code): whether the device shows the dark theme. */
package com.mob.pushsdk.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ThemeHelper {
    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
