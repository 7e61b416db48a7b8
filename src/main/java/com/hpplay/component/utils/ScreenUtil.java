package com.hpplay.component.utils;

import android.content.Context;

/**
 * Screen sizes for the modules outside the capture component.
 */
public class ScreenUtil {

    /**
     * The real size of the device's display in pixels, system bars included: {width, height} in
     * the current orientation.
     */
    public static int[] getRelScreenSize(Context context) {
        return com.hpplay.component.screencapture.utils.ScreenUtil.getDefaultDisplaySize(context);
    }
}
