/*
 * Converts an object to an int by casting the result of a fresh ValueConverter made on each call.
 */
package com.lantedex.api.util;

import com.lantedex.utils.ValueConverter;

public class IntValueHelper {
    /**
     * 将对象转换为int型
     */
    public static int toInt(Object value)
    {
        return (int) new ValueConverter().convert(value);
    }
}
