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

    /** The same conversion as {@link #dip2px(Context, float)}, under the name the preview grid calls. */
    public static int ToastHelper2(Context context, float dp) {
        return dip2px(context, dp);
    }
}
