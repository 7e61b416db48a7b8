package com.torvalia.adsdk.lib.utils.ot;

/**
 * Each character XOR the key; applying it twice gives the text back.
 */
public class XorUtil {

    public static String encrypt(String text, char key) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
