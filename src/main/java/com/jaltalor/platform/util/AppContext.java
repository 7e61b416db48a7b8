package com.jaltalor.platform.util;

import android.app.Application;
import android.content.Context;

/**
 * The host application, kept from the module's init for code that has no context of its own.
 */
public class AppContext {
    private static Application application;

    /** Keeps the application and tells whether it can be used (not null). */
    public static boolean isValid(Application app) {
        if (app == null) {
            return false;
        }
        application = app;
        return true;
    }

    public static Application get() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
