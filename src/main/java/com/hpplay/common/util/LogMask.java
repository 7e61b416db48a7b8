package com.hpplay.common.util;

import android.text.TextUtils;

/**
 * Hides personal data in log lines: a phone number keeps its first 3 and last 4 digits, a token
 * its first and last 4 characters.
 */
public class LogMask {

    public static String phone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return "***";
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String token(String token) {
        if (TextUtils.isEmpty(token) || token.length() <= 8) {
            return "***";
        }
        return token.substring(0, 4) + "***" + token.substring(token.length() - 4);
    }
}
