package com.bytedance.sdk.commonsdk.biz.proguard.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Retrofit's converter between HTTP bodies and objects; factories written against this type plug
 * into Retrofit's {@code addConverterFactory}.
 */
public interface Converter<F, T> extends retrofit2.Converter<F, T> {

    abstract class Factory extends retrofit2.Converter.Factory {

        /** A converter from response bodies to {@code type}, or null when this factory declines it. */
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return null;
        }

        /** A converter from {@code type} to request bodies, or null when this factory declines it. */
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return null;
        }

        @Override
        public final retrofit2.Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                                retrofit2.Retrofit retrofit) {
            return responseBodyConverter(type, annotations, new Retrofit(retrofit));
        }

        @Override
        public final retrofit2.Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                              Annotation[] methodAnnotations, retrofit2.Retrofit retrofit) {
            return requestBodyConverter(type, parameterAnnotations, methodAnnotations, new Retrofit(retrofit));
        }
    }
}
