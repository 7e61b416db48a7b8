/*
 * Turns input into lowercase hex digests: an HMAC-SHA1 over raw bytes with a caller-supplied key,
 * and a plain SHA-1 over a string's UTF-8 bytes. Both log provider or key errors and return null
 * instead of throwing.
 */
package com.hpplay.common.cls.util;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class DigestUtils {
    private static final String TAG = "DigestUtils";

    private static String byte2hex(byte[] b) {
        StringBuilder hs = new StringBuilder();
        // A null array skips the loop and yields an empty string, not null.
        for (int n = 0; b != null && n < b.length; n++) {
            String stmp = Integer.toHexString(b[n] & 0XFF);
            // Pads single-digit values so each byte takes two characters, e.g. 0x0A gives "a",
            // which becomes "0a".
            if (stmp.length() == 1) {
                hs.append('0');
            }
            hs.append(stmp);
        }
        return hs.toString();
    }

    public static String hamcSha1(byte[] data, byte[] keyBytes) {
        String encodedStr = null;
        // Any exception from key setup, provider lookup or hashing leaves encodedStr null.
        try {
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(data);
            encodedStr = byte2hex(rawHmac);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return encodedStr;
    }


    public static String sha1(String data) {
        MessageDigest md;
        try {
            // "SHA" is the standard JCA alias for SHA-1.
            md = MessageDigest.getInstance("SHA");
        } catch (Exception e) {
            Log.w(TAG, e);
            return null;
        }
        byte[] src = md.digest(data.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte aSrc : src) {
            int v = aSrc & 0xFF;
            if (v < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }
}
