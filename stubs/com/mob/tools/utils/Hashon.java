/* Stand-in for MobTech MobTools (not the vendor's code): JSON text to maps and lists, through org.json. */
package com.mob.tools.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Hashon {
    /** An object's text as a map; empty when the text is null or not a JSON object. */
    public <T> HashMap<String, T> fromJson(String json) {
        HashMap<String, T> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            fill(new JSONObject(json), map);
        } catch (Exception e) {
            map.clear();
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static <T> void fill(JSONObject object, HashMap<String, T> map) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, (T) convert(object.opt(key)));
        }
    }

    private static Object convert(Object value) {
        if (value instanceof JSONObject) {
            HashMap<String, Object> child = new HashMap<>();
            fill((JSONObject) value, child);
            return child;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
