package com.bytedance.sdk.commonsdk.biz.proguard.ki;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class DpConverter {

    /** dp to whole pixels at the context's density, rounded. */
    public static int dpToPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
