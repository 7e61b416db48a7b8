/*
 * Produces a TypeAdapter for a given TypeToken, with access to the Gson instance.
 */
package com.hpplay.gson;

import com.hpplay.gson.reflect.TypeToken;

public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
