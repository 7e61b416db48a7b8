package com.jaltalor.platform.utils;

import android.content.Context;

/**
 * The one instance of the app's credentials (see {@link com.jaltalor.platform.helper.AppConfig}),
 * handed out under each package's name.
 */
public class AppConfig extends com.jaltalor.platform.util.AppConfig {
    private static AppConfig instance;

    private AppConfig(Context context) {
        super(context);
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }
}
