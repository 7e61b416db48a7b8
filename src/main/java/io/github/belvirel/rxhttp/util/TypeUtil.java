package io.github.belvirel.rxhttp.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtil {
    /**
     * The first type argument that a subclass gives its generic superclass, e.g. EmptyBean for
     * {@code object : MvvmHttpCallback<EmptyBean>() {}}.
     */
    public static Type getType(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalArgumentException(subclass.getName() + " does not give its superclass a type parameter");
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }
}
