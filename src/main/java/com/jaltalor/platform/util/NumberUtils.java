package com.jaltalor.platform.util;

/**
 * 数字工具
 */
public class NumberUtils {

    /**
     * @return true when the text is a whole number, an optional minus sign followed by digits
     */
    public static boolean isNumber(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        int start = text.charAt(0) == '-' ? 1 : 0;
        if (start == text.length()) {
            return false;
        }
        for (int i = start; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
