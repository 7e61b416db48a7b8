/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): sets up the activity that hosts the authorization page. */
package com.mob.secverify.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Window;
import android.view.WindowManager;

import com.mob.secverify.login.impl.ctcc.CtccAuthPageConfig;

public class PageHelper {
    private static Activity activity;

    public static void reset() {
        activity = null;
    }

    public static void setupActivity(Activity host) {
        activity = host;
    }

    /** The page config for the orientation the page is opened in. */
    public static CtccAuthPageConfig getPageConfig(int orientation) {
        CtccAuthPageConfig config = new CtccAuthPageConfig();
        config.orientation = orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        return config;
    }

    public static void applyPageConfig(Activity host, CtccAuthPageConfig config) {
        if (host != null && config != null) {
            host.setRequestedOrientation(config.orientation);
        }
    }

    public static void setupWindow(Activity host) {
        if (host != null) {
            host.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public static void applyWindowConfig(Activity host, CtccAuthPageConfig config) {
        if (host != null && config != null && config.keepsSystemBarBackground()) {
            Window window = host.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }
}
