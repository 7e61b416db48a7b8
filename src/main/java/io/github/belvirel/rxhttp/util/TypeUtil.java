package io.github.belvirel.rxhttp.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeUtil {
    private TypeUtil() {
    }

    /**
     * The first type argument that a subclass gives its generic superclass, e.g. Foo for
     * {@code class X extends MvvmHttpCallback<Foo>}. A class whose superclass takes no argument
     * yields Object.
     */
    public static Type getType(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
