/*
 * Applies an immersive status bar on API 23 (Marshmallow) and later. On those versions
 * renderStatusBarTheme sets layout-fullscreen on the decor view, adds the light-status-bar flag
 * when isDark is true, and returns true. On older versions it changes nothing and returns false.
 * getInstance lazily creates one shared instance, and getFontIcon lazily creates a StatusFontIcon
 * per instance whose isDarkTheme just reports the version check.
 */
package com.jaltalor.platform.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarCompat {

    private static StatusBarCompat fontIcon;
    
    public StatusFontIcon getFontIcon() {
        if (null == fontIcon2) {
            fontIcon2 = new StatusFontIcon() {

                @Override
                public boolean isDarkTheme() {
                    
                    return isMarshmallowOrLater();
                }
            };
        }
        return fontIcon2;
    }

    private StatusFontIcon fontIcon2;
    
    public static interface StatusFontIcon {
        public boolean isDarkTheme();
    }
    
    public static boolean isMarshmallowOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }
    
    /**
     * 沉浸式主题
     */
    public static boolean renderStatusBarTheme(Activity context, boolean isDark) {
        if (StatusBarCompat.isMarshmallowOrLater()) {
            if (isDark) {
                // setSystemUiVisibility replaces the whole flag set, so flags set earlier on the
                // decor view are dropped; the light flag exists only from API 23, which the check
                // above guarantees.
                context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            return true;
        }
        return false;
    }
    
    public static StatusBarCompat getInstance() {
        if(null==fontIcon ){
            fontIcon =  new StatusBarCompat();
        }
        return fontIcon;
    }
}
