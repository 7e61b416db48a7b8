package com.jaltalor.platform.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON 解析工具
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * @return the parsed object, or null when the json is empty or malformed
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            Log2.w("JsonUtils", "fromJson() " + cls.getSimpleName(), e);
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
