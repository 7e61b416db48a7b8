package com.hpplay.gson;

import java.lang.reflect.Field;

/**
 * What an ExclusionStrategy sees of a field; hands on to Gson's FieldAttributes.
 */
public final class FieldAttributes {
    private final com.google.gson.FieldAttributes attributes;

    public FieldAttributes(Field field) {
        this.attributes = new com.google.gson.FieldAttributes(field);
    }

    public String getName() {
        return attributes.getName();
    }
}
