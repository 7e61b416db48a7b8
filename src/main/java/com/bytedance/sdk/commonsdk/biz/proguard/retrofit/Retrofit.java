package com.bytedance.sdk.commonsdk.biz.proguard.retrofit;

/**
 * The Retrofit instance (Retrofit's own) that asks a {@link Converter.Factory} for converters.
 */
public final class Retrofit {
    private final retrofit2.Retrofit delegate;

    Retrofit(retrofit2.Retrofit delegate) {
        this.delegate = delegate;
    }

}
