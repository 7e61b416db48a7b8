/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): texts, from the app's string resources when it has them. */
package com.mob.secverify.util;

import com.mob.secverify.common.ErrorHelper;

public class StrUtils {
    public static String getString(String key, String defaultText) {
        return ErrorHelper.getString(key, defaultText);
    }
}
