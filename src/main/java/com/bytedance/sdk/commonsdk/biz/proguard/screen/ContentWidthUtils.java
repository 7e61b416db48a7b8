package com.bytedance.sdk.commonsdk.biz.proguard.screen;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Sizes of the cast pages' content.
 */
public final class ContentWidthUtils {
    private ContentWidthUtils() {
    }

    /**
     * The width in pixels the page content spans: the display's short side for a portrait page,
     * its long side for a landscape one.
     */
    public static int getContentWidth(Activity activity, boolean landscape) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        return landscape ? longSide : shortSide;
    }
}
