/*
 * Static helpers that read screen metrics from a Context's resources: the status bar height in
 * pixels and the display width and height.
 */
package com.hpplay.happycast.dongle.controller.floatingview;

import android.content.Context;

import com.hpplay.common.logcollector.LePlayLog;

public class SystemUtils {
    private static final String TAG = "SystemUtils";

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取屏幕宽
     */
    public static int getScreenWidth(Context context) {
        // -1 marks a failure to read the display metrics, as in getScreenHeight; the exception is
        // only logged.
        int widthPixels = -1;
        try {
            widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return widthPixels;
    }

    /**
     * 获取屏幕高
     */
    public static int getScreenHeight(Context context) {
        int heightPixels = -1;
        try {
            heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return heightPixels;
    }
}
