/*
 * Answers whether the given context's current configuration is portrait; each getInstance call
 * makes a new helper bound to that context.
 */
package com.jaltalor.platform.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 应用界面状态：当前是否竖屏
 */
public class AppStateHelper {
    private final Context context;

    private AppStateHelper(Context context) {
        this.context = context;
    }

    public static AppStateHelper getInstance(Context context) {
        return new AppStateHelper(context);
    }

    public boolean isPortrait() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
