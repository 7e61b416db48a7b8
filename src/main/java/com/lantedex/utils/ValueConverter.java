/*
 * Turns a value into a double: numbers keep their value, true and false become 1 and 0, trimmed
 * text is parsed, and anything else gives 0.
 */
package com.lantedex.utils;

/**
 * 把广告平台给出的值（数值、数字文本或布尔）转换为数值；无法转换时为 0。
 */
public class ValueConverter {
    public double convert(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof String) {
            try {
                // Example: " 12.5 " gives 12.5, and "abc" gives 0.
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
