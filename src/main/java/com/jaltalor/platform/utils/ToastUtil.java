/*
 * Delegates to LoginStats.showToast, which logs the message and posts the toast to the main
 * thread.
 */
package com.jaltalor.platform.utils;

/**
 * 提示工具：在主线程显示短提示
 */
public class ToastUtil {

    public static void showToast(String message) {
        com.jaltalor.platform.util.LoginStats.showToast(message);
    }
}
