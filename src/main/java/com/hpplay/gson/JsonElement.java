package com.hpplay.gson;

/**
 * A parsed JSON value (object, array, primitive or null); holds Gson's element.
 */
public final class JsonElement {
    private final com.google.gson.JsonElement element;

    public JsonElement(com.google.gson.JsonElement element) {
        this.element = element;
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
