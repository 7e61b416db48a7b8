package com.hpplay.view.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the picture pickers.
 */
public class ImageUtil {
    /**
     * The longest side a preview keeps.
     */
    public static final int MAX_SIDE = 1280;

    /**
     * Scales a picture down, keeping its proportions, until its longer side is at most
     * {@link #MAX_SIDE}; a smaller one comes back as it is.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
