/*
 * Passed to custom deserializers for turning nested elements into a target type.
 */
package com.hpplay.gson;

import java.lang.reflect.Type;

public interface JsonDeserializationContext {
    <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException;
}
