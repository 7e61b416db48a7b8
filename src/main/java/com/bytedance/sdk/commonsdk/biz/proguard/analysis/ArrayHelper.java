package com.bytedance.sdk.commonsdk.biz.proguard.analysis;

/**
 * Array sizing and hashing helpers for the attribute buffers.
 */
public final class ArrayHelper {

    private ArrayHelper() {
    }

    /**
     * Returns a capacity of at least minTargetSize with about 1/8 extra room, rounded so that the
     * array's byte size is a multiple of 8.
     */
    public static int oversize(int minTargetSize, int bytesPerElement) {
        if (minTargetSize < 0) {
            throw new IllegalArgumentException("invalid array size " + minTargetSize);
        }
        if (minTargetSize == 0) {
            return 0;
        }
        int extra = minTargetSize >> 3;
        if (extra < 3) {
            extra = 3;
        }
        int newSize = minTargetSize + extra;
        if (newSize + 7 < 0 || newSize + 7 > Integer.MAX_VALUE - 8) {
            return Integer.MAX_VALUE - 8;
        }
        switch (bytesPerElement) {
            case 4:
                return (newSize + 1) & 0x7ffffffe;
            case 2:
                return (newSize + 3) & 0x7ffffffc;
            case 1:
                return (newSize + 7) & 0x7ffffff8;
            default:
                return newSize;
        }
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
