package com.bytedance.sdk.commonsdk.biz.proguard.util;

import android.content.res.Configuration;

/**
 * Helpers of the image cache keys.
 */
public final class Utils {
    private Utils() {
    }

    /**
     * The part of the configuration that changes how a resource decodes, for cache keys: the
     * night mode and the density.
     */
    public static String configurationKey(Configuration configuration) {
        int nightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode + "-" + configuration.densityDpi;
    }
}
