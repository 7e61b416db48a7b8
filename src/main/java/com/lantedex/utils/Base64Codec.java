/*
 * Converts between bytes and single-line Base64 text through one shared instance; NO_WRAP on both
 * sides means the encoded text has no line breaks.
 */
package com.lantedex.utils;

import android.util.Base64;

/**
 * protobuf 字节与文本之间的转换（Base64，不换行），用于本地保存与日志上报。
 */
public class Base64Codec {
    private static final Base64Codec INSTANCE = new Base64Codec();

    public static Base64Codec getInstance() {
        return INSTANCE;
    }

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
