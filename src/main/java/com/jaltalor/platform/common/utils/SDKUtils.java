/*
 * Static pass-throughs that hand toasts to LoginStats, varargs logging to Log2 and status bar
 * theming to StatusBarCompat, adding no logic of their own.
 */
package com.jaltalor.platform.common.utils;

import android.app.Activity;

import com.jaltalor.platform.util.LoginStats;
import com.jaltalor.platform.util.Log2;

public class SDKUtils {

    public static void showToast(String msg){
        LoginStats.showToast(msg);
    }
    
    public static void d(Object... objs){
        Log2.debug(objs);
    }
    
    public static void i(Object... objs){
        Log2.info(objs);
    }

    public static boolean renderStatusBarTheme(Activity context, boolean isDark){
        return StatusBarCompat.renderStatusBarTheme(context, isDark);
    }
}
