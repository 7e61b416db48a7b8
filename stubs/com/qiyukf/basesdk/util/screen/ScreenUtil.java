/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): screen sizes from the system resources. */
package com.qiyukf.basesdk.util.screen;

import android.content.res.Resources;

public class ScreenUtil {
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
