package com.bytedance.sdk.commonsdk.biz.proguard.analysis;

import org.apache.lucene.util.ArrayUtil;

/**
 * Array sizing and hashing helpers for the attribute buffers.
 */
public final class ArrayHelper {

    private ArrayHelper() {
    }

    /**
     * Returns a capacity of at least minTargetSize with some room to grow, as Lucene's
     * {@link ArrayUtil#oversize} sizes its buffers.
     */
    public static int oversize(int minTargetSize, int bytesPerElement) {
        return ArrayUtil.oversize(minTargetSize, bytesPerElement);
    }

    /**
     * Hash of chars[offset, offset + length), equal for equal ranges.
     */
    public static int hashChars(char[] chars, int offset, int length) {
        int code = 0;
        for (int i = offset + length - 1; i >= offset; i--) {
            code = code * 31 + chars[i];
        }
        return code;
    }
}
