package com.jaltalor.platform.util;

import android.content.Context;

/**
 * See {@link com.jaltalor.platform.helper.AppConfig}; this package's callers reach it under this name.
 */
public class AppConfig extends com.jaltalor.platform.helper.AppConfig {
    protected AppConfig(Context context) {
        super(context);
    }

    public static AppConfig getInstance(Context context) {
        return com.jaltalor.platform.utils.AppConfig.getInstance(context);
    }
}
