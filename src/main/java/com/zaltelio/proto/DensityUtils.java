package com.zaltelio.proto;

import android.content.res.Resources;

/**
 * Converts between dp and the screen's pixels.
 */
public class DensityUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
