/*
 * Converts dp and dimension resources to pixels and reads window and status bar sizes. The
 * Activity overloads fill a fresh DisplayMetrics from the window manager's default display, while
 * the Context overload reads the resources' metrics; no state is kept between calls.
 */
package com.hpplay.happycast.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures for layouts sized in code: window size, dp to px, dimension resources and the status bar.
 */
public class DisplayUtils {

    /**
     * Adds 0.5 before truncating in order to round: 3 dp at density 1.5 is 4.5, plus 0.5, giving
     * 5.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getDimenWidth(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public static int getWindowWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getWindowHeigh(Activity activity) {
        return metrics(activity).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A zero id means the platform has no such dimension, so 0 is returned.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
