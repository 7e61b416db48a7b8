/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): error formatting and classification. */
package com.mob.secverify.util;

public class ErrorHelper {
    /** The code the service gives for an invalid or expired service token. */
    public static final int TOKEN_INVALID = 6119401;

    public static String formatError(Throwable error) {
        return error == null ? "" : error.toString();
    }

    public static boolean isTokenError(int code) {
        return code == TOKEN_INVALID;
    }
}
