/*
 * Builds Retrofit converters that turn objects into JSON request bodies and JSON response bodies
 * back into objects, all through one Gson instance held by the factory. Callers can obtain the
 * factory only through the create methods. Each converter request looks up a Gson TypeAdapter for
 * the declared type and wraps it together with the same Gson, so that Gson's settings apply on
 * both paths.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.gson;

import com.bytedance.sdk.commonsdk.biz.proguard.retrofit.Converter;
import com.bytedance.sdk.commonsdk.biz.proguard.retrofit.Retrofit;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class GsonConverterFactory extends Converter.Factory {
    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        // Rejecting null here means every converter built later can use gson without a null check
        // of its own.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The annotations are ignored, so only the declared type picks the adapter, and two
        // parameters of the same type serialize the same way.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
