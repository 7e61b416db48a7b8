/*
 * Gives the display height in pixels from the context's current display metrics.
 */
package com.zenbetro.filepicker.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
