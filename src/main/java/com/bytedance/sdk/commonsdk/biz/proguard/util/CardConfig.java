package com.bytedance.sdk.commonsdk.biz.proguard.util;

import android.content.Context;

/**
 * Dimension helpers of the picture grids.
 */
public final class CardConfig {
    private CardConfig() {
    }

    /** {@code dp} in pixels of the context's display, rounded. */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
