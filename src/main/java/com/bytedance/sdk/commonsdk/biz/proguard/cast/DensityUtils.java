/*
 * Static dp-to-pixel conversion based on the context's display density.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast;

import android.content.Context;

/**
 * 投屏页面布局用的尺寸换算。
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp 转像素，四舍五入
     */
    public static int dpToPx(Context context, float dp) {
        // For example, 10 dp at density 2.75 is 27.5, which Math.round turns into 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
