/*
 * Static helpers that read the screen size and the status bar height in pixels. Each helper
 * catches exceptions and returns a fallback instead of throwing: -1 for the screen sizes and 0 for
 * the status bar.
 */
package com.hpplay.view.floatingview;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.hpplay.common.logcollector.LePlayLog;

public class SystemUtils {

    private static final String TAG = "SystemUtils";

    /**
     * 获取屏幕高度(px)(windows的尺寸之一)
     *
     * @param context
     * @return 屏幕高度，失败时为 -1
     */
    public static int getScreenHeight(Context context) {
        // The value stays -1 only when reading the metrics throws, so callers can tell a failure
        // apart from a real size.
        int screenHeightPx = -1;
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenHeightPx = dm.heightPixels;       //获得屏幕分辨率--高：px
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return screenHeightPx;
    }

    /**
     * 获取屏幕宽度(px)(windows的尺寸之一)
     *
     * @param context
     * @return 屏幕宽度，失败时为 -1
     */
    public static int getScreenWidth(Context context) {
        int screenWidthPx = -1;
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenWidthPx = dm.widthPixels;       //获得屏幕分辨率--宽：px
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return screenWidthPx;
    }

    /**
     * 获取系统状态栏高度(px)
     *
     * @param context
     * @return 系统状态栏高度的数值
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Looks up the framework dimen named status_bar_height in system resources.
            // getIdentifier yields 0 when no such resource exists, and the check below then leaves
            // the result at 0.
            int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = Resources.getSystem().getDimensionPixelSize(resourceId);       //获得状态栏高度
            }
        } catch (Exception e) {
        }
        return result;
    }


}
