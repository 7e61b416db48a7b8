package com.bytedance.sdk.commonsdk.biz.proguard.analysis;

import org.apache.lucene.util.UnicodeUtil;

import java.util.Arrays;

/**
 * Reusable buffer that builds a {@link ByteSlice}; {@link #get()} returns a view of its array.
 */
public final class ByteSliceBuilder {
    private final ByteSlice ref = new ByteSlice();

    /**
     * Replaces the content with the UTF-8 encoding of chars[offset, offset + length).
     */
    public void copyChars(char[] chars, int offset, int length) {
        grow(length * UnicodeUtil.MAX_UTF8_BYTES_PER_CHAR);
        ref.length = UnicodeUtil.UTF16toUTF8(chars, offset, length, ref.bytes);
    }

    /**
     * Replaces the content with a copy of the slice's bytes.
     */
    public void copyBytes(ByteSlice slice) {
        ref.length = 0;
        if (slice == null) {
            return;
        }
        grow(slice.length);
        System.arraycopy(slice.bytes, slice.offset, ref.bytes, 0, slice.length);
        ref.length = slice.length;
    }

    public ByteSlice get() {
        return ref;
    }

    private void grow(int capacity) {
        if (ref.bytes.length < capacity) {
            ref.bytes = Arrays.copyOf(ref.bytes, ArrayHelper.oversize(capacity, 1));
        }
    }
}
