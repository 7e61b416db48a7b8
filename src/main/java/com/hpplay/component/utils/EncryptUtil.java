/*
 * Static helpers that either hash a string to an MD5 hex digest or flip the low bit of each of its
 * UTF-8 bytes. The private constructor throws, so the class cannot be instantiated.
 */
package com.hpplay.component.utils;

import android.text.TextUtils;

import com.hpplay.component.common.utils.CLog;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 加密utils
 */
public class EncryptUtil {

    private static final String TAG = "EncryptUtil";

    private EncryptUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String md5EncryData(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            byte[] encode = MessageDigest.getInstance("MD5").digest(data.getBytes());
            String result = "";
            for (byte temp : encode) {
                // Masking with 0xff turns a signed byte into 0 to 255. Single-digit results are
                // zero-padded, so 0x0A becomes "0a", and the 16-byte digest gives 32 lowercase hex
                // characters.
                String str = Integer.toHexString(temp & 0Xff);
                if (str.length() == 1) {
                    result += "0" + str;
                } else {
                    result += str;
                }
            }
            return result;
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
        return "";
    }

    public static String xor(String content) {
        byte[] result = content.getBytes(Charset.forName("UTF-8"));
        for (int i = 0; i < result.length; i++) {
            // XOR with 1 flips the lowest bit, so 'a' (0x61) becomes '`' (0x60). Doing it twice
            // restores the original bytes.
            result[i] ^= 1;
        }
        return new String(result);
    }
}
