/*
 * Parses a response body into T by streaming its characters through a JsonReader into the given
 * TypeAdapter. The body is closed in finally, so it is released whether parsing returns or throws.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.gson;

import com.bytedance.sdk.commonsdk.biz.proguard.retrofit.Converter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // newJsonReader applies this Gson's reader settings, such as its leniency.
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
