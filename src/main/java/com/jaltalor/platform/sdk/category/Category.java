/*
 * Holds a content category's id and name, read from JSON where a missing id gives 0 and a missing
 * category_name an empty string.
 */
package com.jaltalor.platform.sdk.category;

import org.json.JSONObject;

/**
 * A content category of the content server.
 */
public class Category {
    private final long id;
    private final String name;

    public Category(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Category fromJson(JSONObject json) {
        return new Category(json.optLong("id"), json.optString("category_name"));
    }

    public long getId() { return id; }
    public String getName() { return name; }
}
