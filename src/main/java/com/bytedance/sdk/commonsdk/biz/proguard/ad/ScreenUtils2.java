/*
 * Reads the real display metrics from an Activity's window, which do not leave out the system
 * bars, to give the screen height in pixels and the width in dp.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 广告尺寸计算用的屏幕工具
 */
public class ScreenUtils2 {

    /**
     * 屏幕真实高度（像素）
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 屏幕宽度（dp）
     */
    public static float getScreenWidthDp(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return px2dp(activity, metrics.widthPixels);
    }

    public static float px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // A density of zero or less returns the pixel value unchanged, so there is no division by
        // it; for example, 1080 px at density 3 gives 360 dp.
        return density <= 0 ? px : px / density;
    }
}
