/*
 * Converts density-independent pixels to pixels using the display density, rounding half up; for
 * example, 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
 */
package com.hpplay.picturelib.tools;

import android.content.Context;

/**
 * Screen measures for the picture pages.
 */
public class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
