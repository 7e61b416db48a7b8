/*
 * Thin wrappers over Gson convert JSON to objects and back, creating a new Gson instance on each
 * call.
 */
package com.hpplay.common.util;

import com.google.gson.Gson;
import com.hpplay.common.logcollector.LePlayLog;

import java.lang.reflect.Type;

/**
 * Json本地解析Class
 */
public class GsonUtil {
    private static final String TAG = "GsonUtil";

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        // Any parse failure, including malformed JSON, is logged as a warning and returned as
        // null, so callers must check for null.
        return null;
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return null;
    }


    public static String toJson(Object object) {
        Gson gson = new Gson();
        // Unlike the parsers, serialization errors are not caught and reach the caller.
        return gson.toJson(object);
    }

}
