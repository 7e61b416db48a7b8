package com.draletro.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Screen size and device names for the play SDK.
 */
public class ScreenUtils2 {
    /** A pointer this many pixels from a screen edge counts as at the edge. */
    public static final int EDGE_PX = 10;

    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** x at the left or right edge of the screen. */
    public static boolean isNearHorizontalEdge(int x, Context context) {
        return x <= EDGE_PX || x >= getScreenWidth(context) - EDGE_PX;
    }

    /** y at the top or bottom edge of the screen. */
    public static boolean isNearVerticalEdge(int y, Context context) {
        return y <= EDGE_PX || y >= getScreenHeight(context) - EDGE_PX;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDisplay() {
        DisplayMetrics m = getDisplayMetrics();
        return m.widthPixels + "x" + m.heightPixels;
    }
}
