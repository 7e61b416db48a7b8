/*
 * Custom hook turning a T into a JsonElement, with context for nested values.
 */
package com.hpplay.gson;

import java.lang.reflect.Type;

public interface JsonSerializer<T> {
    JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
