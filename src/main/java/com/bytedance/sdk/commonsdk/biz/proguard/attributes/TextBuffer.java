/*
 * Growable char array that collects term text, with count marking how many leading chars are
 * valid. Each append path calls ensureCapacity first, then copies the chars and advances count.
 * appendString, appendBuilder, appendBuffer and appendSequence turn a null argument into the four
 * chars of "null" instead of throwing. getBytes re-encodes the current chars into the reused
 * byteSink on every call. reset and clear only zero count and keep the array and its old contents.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.attributes;

import com.bytedance.sdk.commonsdk.biz.proguard.analysis.ArrayHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.analysis.AttributeBase;
import com.bytedance.sdk.commonsdk.biz.proguard.analysis.AttributeReflector;
import com.bytedance.sdk.commonsdk.biz.proguard.analysis.ByteSlice;
import com.bytedance.sdk.commonsdk.biz.proguard.analysis.ByteSliceBuilder;

import java.io.IOException;
import java.nio.CharBuffer;

/**
 * 用于构建Term的缓冲区对象。
 *
 * @see CharSink
 */
public class TextBuffer extends AttributeBase implements Cloneable, CharSink, TermBytes {

    /**
     * Size hint passed to ArrayHelper.oversize; the real starting array length is whatever
     * oversize returns for it.
     */
    private static int INITIAL_CAPACITY = 10;

    /**
     * Only indexes below count hold term text; later slots can keep stale chars, because reset and
     * clear never wipe the array.
     */
    private char[] chars;

    /** term buffer指向的最大位置 */
    private int count;

    /**
     * Reused across getBytes calls rather than created per call; clone gives the copy an instance
     * of its own.
     */
    protected ByteSliceBuilder byteSink;

    public TextBuffer() {
        this.chars = new char[ArrayHelper.oversize(INITIAL_CAPACITY, 2)];
        this.count = 0;
        this.byteSink = new ByteSliceBuilder();
    }

    @Override
    public ByteSlice getBytes() {
        // Converts chars 0 to count-1 at call time, so later edits to the text show up only in a
        // later call.
        byteSink.copyChars(this.chars, 0, this.count);
        return byteSink.get();
    }

    /**
     * Transfers only the valid prefix of count chars through setChars; a target that is not a
     * CharSink makes the cast throw ClassCastException.
     */
    @Override
    public void copyTo(AttributeBase target) {
        ((CharSink)target).setChars(this.chars, 0, this.count);
    }

    @Override
    public void reflectWith(final AttributeReflector reflector) {
        reflector.reflect(CharSink.class, "term",
            this.toString());
        // Calls getBytes, which also overwrites byteSink with the current text as a side effect.
        reflector.reflect(TermBytes.class, "bytes", getBytes());
    }

    @Override
    public TextBuffer clone() {
        // super.clone copies count and the field references; the next lines replace chars and
        // byteSink so the clone shares neither the array nor the builder with this object.
        TextBuffer clone = (TextBuffer) super.clone();
        // Sized to exactly length() chars, so a 0-length term gives an empty array and the clone's
        // first append has to grow it.
        clone.chars = new char[length()];
        System.arraycopy(chars, 0, clone.chars, 0, length());

        clone.byteSink = new ByteSliceBuilder();
        // Copies whatever bytes byteSink holds from the latest getBytes call; it does not
        // re-encode the current chars.
        clone.byteSink.copyBytes(this.byteSink.get());
        return clone;
    }

    @Override
    public final CharSink setLength(final int aLength) {
        // Bounds the value only against array capacity, not against count. With a 16-char array,
        // setLength(20) throws, while setLength(12) after a 5-char term makes the old chars in
        // slots 5 to 11 part of the text.
        if (aLength > this.chars.length) {
            throw new IllegalArgumentException(
                "length " + aLength + " exceeds the size of the termBuffer (" +
                    this.chars.length + ")");
        }
        this.count = aLength;
        return this;
    }

    public Appendable append(char c) throws IOException {
        return appendChar(c);
    }

    @Override
    public final char[] buffer() {
        return this.chars;
    }

    @Override
    public final char charAt(final int index) {
        // Checks the index only against count, so on a 3-char term index 3 throws even though the
        // array is larger.
        if (index >= this.count) {
            throw new IndexOutOfBoundsException();
        } else {
            return this.chars[index];
        }
    }

    @Override
    public void clear() {
        // Same effect as reset: the array and its old chars stay, and only count drops to zero.
        this.count = 0;
    }

    @Override
    public final CharSink appendString(final String src) {
        if (src == null) {
            return appendNull();
        } else {
            final int srcLen = src.length();
            // ensureCapacity is evaluated before getChars writes, so the chars land in the
            // possibly reallocated array. For example, count 8 plus a 5-char string needs capacity
            // 13 and fills slots 8 to 12.
            src.getChars(0, srcLen,
                ensureCapacity(this.count + srcLen), this.count);
            this.count += srcLen;
            return this;
        }
    }

    @Override
    public boolean equals(final Object another) {
        // Compares only the first count chars, so buffers with different capacities or different
        // stale chars past count are still equal.
        if (another != this) {
            if (another instanceof TextBuffer) {
                final TextBuffer casted = (TextBuffer) another;
                if (this.count != casted.count) {
                    return false;
                } else {
                    for (int i = 0; i < this.count; i++) {
                        if (this.chars[i] != casted.chars[i]) {
                            return false;
                        }
                    }
                    return true;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Hashes only the valid chars plus count, which matches equals ignoring anything past
        // count.
        return this.count * 31 + ArrayHelper.hashChars(this.chars, 0, this.count);
    }

    @Override
    public final char[] ensureCapacity(final int minCapacity) {
        // Grows only when needed, copying the whole old array rather than just count chars.
        // Callers must write through the returned array or re-read chars, because the array object
        // may have been replaced.
        if (this.chars.length < minCapacity) {
            final char[] newBuff =
                new char[ArrayHelper.oversize(minCapacity, 2)];
            System.arraycopy(this.chars, 0, newBuff, 0, this.chars.length);
            this.chars = newBuff;
        }
        return this.chars;
    }

    @Override
    public final int length() {
        return this.count;
    }

    @Override
    public final CharSink appendBuilder(final StringBuilder src) {
        if (src == null) {
            return appendNull();
        } else {
            final int srcLen = src.length();
            // Same capacity-then-copy order as appendString, writing at the old count.
            src.getChars(0, srcLen,
                ensureCapacity(this.count + srcLen), this.count);
            this.count += srcLen;
            return this;
        }
    }

    @Override
    public final CharSequence subSequence(final int start, final int end) {
        // Checks start and end only against count; on "hello", (1, 3) gives "el", and a negative
        // or reversed range makes the String constructor throw.
        if (start > this.count || end > this.count) {
            throw new IndexOutOfBoundsException();
        } else {
            return new String(this.chars, start, end - start);
        }
    }

    @Override
    public String toString() {
        return new String(this.chars, 0, this.count);
    }

    @Override
    public final CharSink reset() {
        this.count = 0;
        return this;
    }

    @Override
    public final CharSink appendBuffer(final CharSink src) {
        if (src == null) {
            return appendNull();
        } else {
            final int srcLen = src.length();
            // Reads src.buffer() from index 0 for src.length() chars, so the source must keep its
            // text at the start of its array. The arguments are evaluated left to right, so when
            // src is this object its old array is fetched before ensureCapacity may replace it,
            // and the text is copied from that old array into the new one.
            System.arraycopy(src.buffer(), 0,
                ensureCapacity(this.count + srcLen), this.count, srcLen);
            this.count += srcLen;
            return this;
        }
    }

    @Override
    public final void setChars(final char[] value, final int offset,
                               final int length) {
        // growBuffer reallocates without copying, which is enough because the old content is
        // overwritten from index 0. For example, setChars(v, 2, 3) copies v[2], v[3] and v[4] into
        // slots 0 to 2 and sets count to 3.
        growBuffer(length);
        System.arraycopy(value, offset, this.chars, 0, length);
        this.count = length;
    }

    public Appendable append(CharSequence csq) throws IOException {
        return appendSequence(csq);
    }

    public Appendable append(CharSequence csq, int start, int end)
        throws IOException {
        return appendSequenceRange(csq, start, end);
    }

    @Override
    public final CharSink appendSequence(CharSequence csq) {
        if (csq == null) {
            return appendNull();
        } else {
            return appendSequenceRange(csq, 0, csq.length());
        }
    }

    @Override
    public final CharSink appendSequenceRange(CharSequence csq,
                                              final int start, final int end) {
        // A null sequence is treated as the text "null", so the range is then checked against
        // length 4.
        if (csq == null) {
            csq = "null";
        }
        final int newCharsCount = end - start;
        final int toBeAppended = csq.length();
        // Rejects a reversed range or one ending past the sequence; for "abc", start 1 and end 5
        // throws because 5 exceeds 3.
        if (newCharsCount < 0
            || start > toBeAppended || end > toBeAppended) {
            throw new IndexOutOfBoundsException();
        } else if (newCharsCount == 0) {
            return this;
        } else {
            final int newCapacity = this.count + newCharsCount;
            ensureCapacity(newCapacity);
            // Ranges of at most four chars are copied one at a time; longer ranges use a bulk copy
            // chosen by the sequence's concrete type.
            if (newCharsCount <= 4) {
                for (int i = start; i < end; i++) {
                    this.chars[this.count++] = csq.charAt(i);
                }
            } else {
                if (csq instanceof String) {
                    ((String) csq).getChars(start, end, this.chars, this.count);
                } else if (csq instanceof StringBuilder) {
                    ((StringBuilder) csq)
                        .getChars(start, end, this.chars, this.count);
                } else if (csq instanceof CharSink) {
                    // Copies from the source's raw array starting at start, which relies on that
                    // CharSink keeping its text from index 0.
                    System.arraycopy(((CharSink) csq).buffer(), start,
                        this.chars, this.count, newCharsCount);
                } else if (csq instanceof CharBuffer
                    && ((CharBuffer) csq).hasArray()) {
                    // For a CharBuffer, charAt(i) is relative to its position, so the array index
                    // of char i is arrayOffset() + position() + i.
                    final CharBuffer buffer = (CharBuffer) csq;
                    System.arraycopy(buffer.array(),
                        buffer.arrayOffset() + buffer.position() + start,
                        this.chars, this.count, newCharsCount);
                } else if (csq instanceof StringBuffer) {
                    ((StringBuffer) csq)
                        .getChars(start, end, this.chars, this.count);
                } else {
                    for (int i = start; i < end; i++) {
                        this.chars[this.count++] = csq.charAt(i);
                    }
                    // count was already advanced by the loop
                    return this;
                }
                // The bulk branches above do not touch count while copying, so it is advanced here
                // once by the range length.
                this.count += newCharsCount;
            }
            return this;
        }
    }

    @Override
    public final CharSink appendChar(char c) {
        this.ensureCapacity(this.count + 1);
        this.chars[this.count++] = c;
        return this;
    }

    private void growBuffer(int size) {
        // Unlike ensureCapacity, this discards the old contents when it reallocates; its only
        // caller, setChars, overwrites from index 0 right after.
        if (this.chars.length < size) {
            this.chars = new char[ArrayHelper.oversize(size, 2)];
        }
    }

    private CharSink appendNull() {
        // Reserves room for all four chars before writing them one by one.
        ensureCapacity(this.count + 4);
        this.chars[this.count++] = 'n';
        this.chars[this.count++] = 'u';
        this.chars[this.count++] = 'l';
        this.chars[this.count++] = 'l';
        return this;
    }
}
