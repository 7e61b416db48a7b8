/*
 * Turns any object into JSON text through one shared Gson instance.
 */
package com.lantedex.utils;

import com.google.gson.Gson;

/**
 * 把消息对象的字段写成 JSON 文本，用于调试日志（交给 Gson）。
 */
public class JsonSerializer {
    private static final Gson GSON = new Gson();

    public static String toJson(Object message) {
        return GSON.toJson(message);
    }
}
