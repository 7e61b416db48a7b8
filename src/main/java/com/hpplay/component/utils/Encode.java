/*
 * Applies a repeating-key XOR to the UTF-8 bytes of a string. XOR is its own inverse, so decode
 * just calls encode with the same key.
 */
package com.hpplay.component.utils;

import android.text.TextUtils;

import java.nio.charset.Charset;

public class Encode {
    private static final Charset charset = Charset.forName("utf-8");

    //异或运算可逆，解码即再次编码
    public static String decode(String decodeStr, String key) {
        return Encode.encode(decodeStr, key);
    }

    public static String encode(String encodeText, String key) {
        // An empty or null key leaves the text unchanged.
        if (TextUtils.isEmpty(key)) {
            return encodeText;
        }
        byte[] temp = encodeText.getBytes(charset);
        byte[] key2 = key.getBytes(charset);
        byte[] result = encrypt(temp, key2);
        return new String(result, charset);
    }

    private static byte[] encrypt(byte[] temp, byte[] key) {
        int tempLen = temp.length;
        int keyLen = key.length;
        // Key bytes cycle over the text in place. For a 5-byte text and a 2-byte key, bytes 0 to 4
        // are XORed with key[0], key[1], key[0], key[1] and key[0].
        for (int index = 0; index < tempLen; ) {
            for (int keyIndex = 0; keyIndex < keyLen; keyIndex++) {
                temp[index] = (byte) (temp[index] ^ key[keyIndex]);
                index++;
                if (index >= tempLen) {
                    break;
                }
            }
        }
        return temp;
    }
}
