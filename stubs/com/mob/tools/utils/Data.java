/* Stand-in for MobTech MobTools (not the vendor's code): digest helper. */
package com.mob.tools.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Data {
    /** Lower-case hex MD5 of the UTF-8 text, or null when text is null. */
    public static String MD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
