/*
 * Scales a video size down uniformly to fit a resolution cap and rounds the results down to even
 * numbers. The long edge is matched to the larger limit and the short edge to the smaller one, so
 * orientation does not matter. isOverLimit reuses clamp and reports whether anything changed.
 */
package com.hpplay.sdk.source.utils;

/**
 * 投屏分辨率限制：长边限制到上限中的较大值，短边限制到较小值。
 * 超出时按比例缩放，不改变宽高比。
 */
public final class MirrorResolutionLimit {

    private static final int ALIGN = 2;

    private MirrorResolutionLimit() {
    }

    private static int align(double value) {
        // Floors to a multiple of 2 with a minimum of 2; e.g. 641.7 gives 640 and 1.3 gives 2.
        return Math.max((int) (value / ALIGN) * ALIGN, ALIGN);
    }

    /**
     * 按比例将 (w, h) 限制到 (maxW, maxH) 内，保持比例，对齐 ALIGN。
     *
     * @return int[]{w, h}
     */
    public static int[] clamp(int w, int h, int maxW, int maxH) {
        // Non-positive sizes or limits are returned untouched, so isOverLimit reports false for
        // them.
        if (w <= 0 || h <= 0 || maxW <= 0 || maxH <= 0) {
            return new int[]{w, h};
        }

        int longEdge = Math.max(w, h);
        int shortEdge = Math.min(w, h);
        int maxLong = Math.max(maxW, maxH);
        int maxShort = Math.min(maxW, maxH);

        if (longEdge <= maxLong && shortEdge <= maxShort) {
            return new int[]{w, h};
        }

        // The smaller ratio keeps both edges within their limits; e.g. 2560x1440 against 1280x720
        // gives scale 0.5 and returns 1280x720.
        double scale = Math.min((double) maxLong / longEdge, (double) maxShort / shortEdge);
        return new int[]{align(w * scale), align(h * scale)};
    }

    /** 判断 (w, h) 是否超过 (maxW, maxH)。 */
    public static boolean isOverLimit(int w, int h, int maxW, int maxH) {
        int[] size = clamp(w, h, maxW, maxH);
        return size[0] != w || size[1] != h;
    }
}
