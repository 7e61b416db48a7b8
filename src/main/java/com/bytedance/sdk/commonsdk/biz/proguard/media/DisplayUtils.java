package com.bytedance.sdk.commonsdk.biz.proguard.media;

import android.content.Context;

/**
 * Screen size of the context's display.
 */
public class DisplayUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
