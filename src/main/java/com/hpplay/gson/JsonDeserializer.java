/*
 * Custom hook converting a JsonElement to T, declaring JsonParseException.
 */
package com.hpplay.gson;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {
    T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException;
}
