/*
 * Converts a dp value to pixels by passing it to Utils.dip2px.
 */
package com.hpplay.common.util;

import android.content.Context;

public class DesityUtils {

    public static int dip2px(Context context, float dpValue) {
        return Utils.dip2px(context, dpValue);
    }
}
