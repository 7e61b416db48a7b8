/*
 * Room type converters that store a String array as one JSON text column through Gson and rebuild
 * it on read, so the two methods must stay exact inverses.
 */
package com.hpplay.externalscreen.filescanner.models.dao;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class StringArrayConverter {

    @TypeConverter
    public static String[] fromString(String value) {
        Type listType = new TypeToken<String[]>() {}.getType();
        // Gson returns null for null input, so a null column reads back as a null array rather
        // than an empty one.
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromStringArray(String[] list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

}
