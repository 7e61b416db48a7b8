/*
 * Wraps one Google Gson instance so the app parses and writes JSON through this class. Both
 * fromJson overloads rethrow Gson's parse errors as the app's JsonParseException, with the
 * original as its cause.
 */
package com.hpplay.gson;

import java.lang.reflect.Type;

/**
 * The app's Gson entry point; hands on to Google's Gson (com.google.code.gson).
 */
public final class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) throws JsonParseException {
        try {
            return gson.fromJson(json, classOfT);
        } catch (com.google.gson.JsonParseException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Takes generic types, such as the Type from the app's TypeToken for a list of some class.
     */
    public <T> T fromJson(String json, Type typeOfT) throws JsonParseException {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (com.google.gson.JsonParseException e) {
            throw new JsonParseException(e);
        }
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
