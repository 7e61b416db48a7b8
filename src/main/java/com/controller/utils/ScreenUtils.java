package com.controller.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversion of the game pad's views.
 */
public class ScreenUtils {

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
