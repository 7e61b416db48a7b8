/*
 * Converts sizes between dp and pixels using the system's display density, and reads screen size
 * and navigation bar height from a context's resources.
 */
package com.zaltelio.proto;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts between dp and the screen's pixels, and measures the screen and its navigation bar.
 */
public class DensityUtils {
    public static int dp2px(float dp) {
        // Uses the system resources' density, not the context's. Adding 0.5 before the cast rounds
        // to nearest; e.g. 10 dp at density 2.75 is 27.5, which becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static boolean hasNavigationBar(Context context) {
        return getNavigationBarHeight(context) > 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's navigation_bar_height dimen; an id of 0 means it isn't defined,
        // and 0 is returned.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
