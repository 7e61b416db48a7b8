/* Stand-in for the TTSDK environment (not the vendor's code): keeps the app context the player stand-in runs in. */
package com.pandora.common.env;

import android.content.Context;

public class Env {
    public interface SdkContextEnv {
        Context getApplicationContext();

        Thread.UncaughtExceptionHandler getUncaughtExceptionHandler();

        String getAppID();

        String getAppName();

        String getAppRegion();
    }

    private static SdkContextEnv sdkContextEnv;

    public static void setupSDKEnv(SdkContextEnv env) {
        sdkContextEnv = env;
    }
}
