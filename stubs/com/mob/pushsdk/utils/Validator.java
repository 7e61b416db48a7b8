/* Stand-in for the MobTech MobPush SDK (not the vendor's code): null and emptiness checks. */
package com.mob.pushsdk.utils;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class Validator {
    public static boolean notNull(Object value) {
        return value != null;
    }

    /** Null, or an empty text, collection, map, bundle or array. */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value instanceof Bundle) {
            return ((Bundle) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }
}
