/*
 * Offers a call that does nothing and a getValue that returns null for any arguments.
 */
package com.lantedex.api.util;

public class ChannelUtils {
    public static void call(String method, Object... args) {
    }

    public static Object getValue(Object... args) {
        return null;
    }
}
