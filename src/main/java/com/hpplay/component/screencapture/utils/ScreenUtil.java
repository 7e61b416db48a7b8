/*
 * Keeps the sizes used for screen capture: an optional screen size override, a surface size that
 * only its registered owner may change, and a fallback read from the real default display.
 * getDisplaySize prefers the surface size, then the override, then the display; getScreenSize
 * skips the surface. Each method here that touches the shared fields holds the ScreenUtil class
 * lock, so width and height are read and written as a pair.
 */
package com.hpplay.component.screencapture.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.hpplay.component.common.utils.CLog;

import java.lang.reflect.Method;

public class ScreenUtil {
    /**
     * -1 marks unset; the getters use a size only when both its width and height are positive.
     */
    public static int screenWidth = -1;
    public static int screenHeight = -1;
    public static Object surfaceOwner;
    public static int surfaceWidth = -1;
    public static int surfaceHeight = -1;


    /**
     * 返回的点的x和y方向长度值，如果横屏的话，长度 > 宽度
     * 返回的size 是设备自身的真的size，并不是窗口的size
     */
    public static int[] getDefaultDisplaySize(Context context) {
        // Starts from DisplayMetrics, then replaces both values with Display.getRealSize called by
        // reflection; if that call fails, the metrics values are kept.
        int[] screenInfo = new int[2];
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        try {
            Point point = new Point();
            Method mGetSize = android.view.Display.class.getMethod("getRealSize", Point.class);
            mGetSize.invoke(defaultDisplay, point);
            widthPixels = point.x;
            heightPixels = point.y;
        } catch (Exception e) {
            CLog.w("ScreenUtil", e);
        }
        screenInfo[0] = widthPixels;
        screenInfo[1] = heightPixels;
        CLog.d("ScreenUtils", " widthPixels  " + widthPixels + " heightPixels " + heightPixels);
        return screenInfo;
    }

    public static int[] getScreenSize(Context context) {
        synchronized (ScreenUtil.class) {
            if (screenWidth > 0 && screenHeight > 0) {
                return new int[]{screenWidth, screenHeight};
            }
        }
        return getDefaultDisplaySize(context);
    }

    public synchronized static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        CLog.i("ScreenUtil", "setScreenSize:  " + screenWidth + " / " + screenHeight);
    }

    public static int[] getDisplaySize(Context context) {
        synchronized (ScreenUtil.class) {
            if (surfaceWidth > 0 && surfaceHeight > 0) {
                return new int[]{surfaceWidth, surfaceHeight};
            } else if (screenWidth > 0 && screenHeight > 0) {
                return new int[]{screenWidth, screenHeight};
            }
        }
        return getDefaultDisplaySize(context);
    }

    /**
     * Registers a new owner and resets the surface size to unset, so getDisplaySize falls back
     * until that owner reports a size.
     */
    public synchronized static void setSurface(Object surface) {
        surfaceOwner = surface;
        surfaceWidth = -1;
        surfaceHeight = -1;
    }

    /**
     * The parameters shadow the static fields, hence the ScreenUtil. prefix below. Only the
     * registered owner, compared by identity, may report positive sizes, and the result is true
     * only on a change, e.g. owner reports 1920x1080 (true), then 1920x1080 again (false).
     */
    public synchronized static boolean updateSurfaceSize(Object currentOwner, int surfaceWidth, int surfaceHeight) {
        if (currentOwner == null || currentOwner != surfaceOwner || surfaceWidth <= 0 || surfaceHeight <= 0) {
            return false;
        }

        boolean oldChanged = ScreenUtil.surfaceWidth != surfaceWidth || ScreenUtil.surfaceHeight != surfaceHeight;
        ScreenUtil.surfaceWidth = surfaceWidth;
        ScreenUtil.surfaceHeight = surfaceHeight;
        return oldChanged;
    }

    /**
     * Clearing by a non-owner does nothing, so a stale caller cannot drop a newer owner's surface.
     */
    public synchronized static void clearSurface(Object currentOwner) {
        if (currentOwner != null && currentOwner == surfaceOwner) {
            surfaceOwner = null;
            surfaceWidth = -1;
            surfaceHeight = -1;
        }
    }
}
