/*
 * Both helpers read the system-wide display metrics from Resources.getSystem(). dp2px multiplies
 * by density, so at 2.5 a value of 16 dp becomes 40 px. initParams copies the pixel width, height
 * and density into a DeviceInfo and ignores null.
 */
package com.torvalia.adsdk.lib.utils.dev;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.torvalia.adsdk.lib.core.model.DeviceInfo;

/**
 * Screen size and density from the system's display metrics.
 */
public class ScreenUtils {

    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static void initParams(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        deviceInfo.setWidth(metrics.widthPixels);
        deviceInfo.setHeight(metrics.heightPixels);
        deviceInfo.setDensity(metrics.density);
    }
}
