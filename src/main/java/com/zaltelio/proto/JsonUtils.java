/*
 * Turns any object into JSON text with one shared Gson instance.
 */
package com.zaltelio.proto;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
