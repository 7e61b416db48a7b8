package com.hpplay.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A generic type captured at run time, as Gson's TypeToken: subclass it as
 * {@code new TypeToken<List<Foo>>() {}}.
 */
public class TypeToken<T> {
    private final com.google.gson.reflect.TypeToken<?> token;

    protected TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeToken must be created with a type argument");
        }
        this.token = com.google.gson.reflect.TypeToken.get(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    public final Type getType() {
        return token.getType();
    }
}
