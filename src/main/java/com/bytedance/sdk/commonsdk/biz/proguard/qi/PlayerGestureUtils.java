package com.bytedance.sdk.commonsdk.biz.proguard.qi;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

/**
 * Screen helpers of the player's gesture layer.
 */
public class PlayerGestureUtils {
    private static final int EDGE_DP = 40;

    /**
     * Whether the touch starts within 40dp of a screen edge, where the system's own gestures
     * (back, status bar) win over the player's.
     */
    public static boolean isNearScreenEdge(Context context, MotionEvent e) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float edge = EDGE_DP * metrics.density;
        float x = e.getRawX();
        float y = e.getRawY();
        return x < edge || x > metrics.widthPixels - edge || y < edge || y > metrics.heightPixels - edge;
    }
}
