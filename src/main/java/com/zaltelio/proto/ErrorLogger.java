package com.zaltelio.proto;

/**
 * Where the SDK's helpers report what they caught.
 */
public class ErrorLogger {
    public static void log(Throwable e) {
        Logger2.logException(e);
    }
}
