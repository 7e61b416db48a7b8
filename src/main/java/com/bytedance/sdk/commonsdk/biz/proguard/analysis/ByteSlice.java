/*
 * Holds a mutable view of a byte range. Equality, hashing, ordering and printing look only at the
 * bytes inside the range, so slices over different arrays with the same content are equal. The
 * constructors keep the given array without copying it; deepCopy gives a slice that owns a trimmed
 * array.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.analysis;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A range of a byte array: bytes[offset, offset + length).
 */
public final class ByteSlice implements Comparable<ByteSlice> {
    public static final byte[] EMPTY_BYTES = new byte[0];

    public byte[] bytes;
    public int offset;
    public int length;

    public ByteSlice() {
        this(EMPTY_BYTES);
    }

    public ByteSlice(byte[] bytes) {
        this(bytes, 0, bytes.length);
    }

    public ByteSlice(byte[] bytes, int offset, int length) {
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    /**
     * A copy with its own array holding exactly the slice's bytes; null stays null.
     */
    public static ByteSlice deepCopy(ByteSlice other) {
        if (other == null) {
            return null;
        }
        return new ByteSlice(Arrays.copyOfRange(other.bytes, other.offset, other.offset + other.length));
    }

    public String utf8ToString() {
        return new String(bytes, offset, length, StandardCharsets.UTF_8);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ByteSlice)) {
            return false;
        }
        ByteSlice o = (ByteSlice) other;
        // Only the ranges count: [1,2] at offset 0 equals [9,1,2] at offset 1 with length 2.
        return Arrays.equals(bytes, offset, offset + length, o.bytes, o.offset, o.offset + o.length);
    }

    @Override
    public int hashCode() {
        int h = 0;
        for (int i = offset; i < offset + length; i++) {
            // Bytes are signed here, so 0xFF adds -1; equal ranges still give equal hashes, which
            // keeps hashCode in line with equals.
            h = 31 * h + bytes[i];
        }
        return h;
    }

    @Override
    public int compareTo(ByteSlice o) {
        // Bytes compare as unsigned values, so 0x80 sorts after 0x7F; a shorter range that is a
        // prefix of the other sorts first.
        return Arrays.compareUnsigned(bytes, offset, offset + length, o.bytes, o.offset, o.offset + o.length);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = offset; i < offset + length; i++) {
            if (i > offset) {
                sb.append(' ');
            }
            // The mask prints each byte as unsigned hex with no leading zero: -1 prints ff and 5
            // prints 5.
            sb.append(Integer.toHexString(bytes[i] & 0xff));
        }
        return sb.append(']').toString();
    }
}
