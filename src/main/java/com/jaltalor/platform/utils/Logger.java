/*
 * Thin forwarder: d and w pass the tag and arguments unchanged to Log2.
 */
package com.jaltalor.platform.utils;

/**
 * 模块日志（经 {@link Log2} 输出，跟随其开关）
 */
public class Logger {

    public static void d(String tag, Object... objs) {
        Log2.d(tag, objs);
    }

    public static void w(String tag, Object... objs) {
        Log2.w(tag, objs);
    }
}
