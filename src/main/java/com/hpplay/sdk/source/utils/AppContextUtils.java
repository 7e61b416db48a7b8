package com.hpplay.sdk.source.utils;

import android.content.Context;

import com.hpplay.sdk.source.common.utils.HapplayUtils;

/**
 * The application context for code that has no context of its own.
 */
public class AppContextUtils {
    private static final AppContextUtils sInstance = new AppContextUtils();

    public static AppContextUtils getInstance() {
        return sInstance;
    }

    public Context getAppContext() {
        return HapplayUtils.getApplication();
    }
}
