package com.jaltalor.platform.ui.util;

import android.graphics.Color;

/**
 * Colour arithmetic for the skin views' pressed states.
 */
public class ColorUtil {
    /** The colour with its alpha replaced by {@code alpha} (0-255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /** Mixes {@code from} towards {@code to}; {@code ratio} 0 keeps {@code from}, 255 gives {@code to}. */
    public static int blend(int from, int to, int ratio) {
        float t = (ratio & 0xFF) / 255f;
        int a = Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t);
        int r = Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.argb(a, r, g, b);
    }
}
