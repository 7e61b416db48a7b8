/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): error texts, from the app's string resources when it has them. */
package com.mob.secverify.common;

import android.content.Context;

import com.mob.MobSDK;
import com.mob.tools.utils.ResHelper;

public class ErrorHelper {
    /** The app's string resource named key, else defaultText. */
    public static String getString(String key, String defaultText) {
        Context context = MobSDK.getContext();
        int id = ResHelper.getResId(context, "string", key);
        return id > 0 ? context.getString(id) : defaultText;
    }
}
