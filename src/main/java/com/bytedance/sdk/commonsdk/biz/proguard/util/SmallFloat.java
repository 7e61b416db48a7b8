package com.bytedance.sdk.commonsdk.biz.proguard.util;

/**
 * One-byte float encoding of the search norms (3 mantissa bits, zero exponent 15); hands on to
 * Lucene's.
 */
public final class SmallFloat {
    private SmallFloat() {
    }

    /** Encodes a float into one byte. */
    public static byte a(float f) {
        return org.apache.lucene.util.SmallFloat.floatToByte315(f);
    }

    /** Decodes a byte written by {@link #a(float)}. */
    public static float b(byte b) {
        return org.apache.lucene.util.SmallFloat.byte315ToFloat(b);
    }
}
