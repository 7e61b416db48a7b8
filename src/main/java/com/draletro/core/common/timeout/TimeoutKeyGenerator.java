package com.draletro.core.common.timeout;

/**
 * Makes the key of a timeout from its owner's name, so that the one who starts it and the one who
 * cancels it meet on the same key.
 */
public class TimeoutKeyGenerator {
    private static final String PREFIX = "timeout_";

    public static String generate(String name) {
        return PREFIX + name;
    }
}
