/*
 * Wraps Gson for one-off JSON conversion, building a new Gson on every call. Both fromJson
 * overloads catch any exception, log its message and return null, so a caller cannot tell
 * malformed input from JSON null. toJson lets exceptions propagate.
 */
package com.hpplay.happycast.util;

import com.hpplay.common.utils.LeLog;
import com.hpplay.gson.Gson;

import java.lang.reflect.Type;

/**
 * These utility methods for simpler access to common Json serialization
 * needs using Gson.
 */
public class GsonUtil {
    private static final String TAG = GsonUtil.class.getSimpleName();

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> classOfT) {

        T modelData = null;
        try {
            Gson gson = new Gson();
            modelData = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            LeLog.w(TAG, e.getMessage());
        }

        return modelData;
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Type typeOfT) {

        T modelData = null;
        try {
            Gson gson = new Gson();
            modelData = gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            LeLog.w(TAG, e.getMessage());
        }

        return modelData;
    }

    @SuppressWarnings("unchecked")
    public static String toJson(Object src) {
        Gson gson = new Gson();

        return gson.toJson(src);
    }

}
