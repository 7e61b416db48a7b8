/*
 * Holds a pair of strings as a protocol message, written and read as length-delimited fields 1 and
 * 2. Empty strings count as absent, so sizing and writing skip them under the same test. The
 * constructor calls clear so both fields start empty instead of null.
 */
package com.zaltelio.proto;

import java.io.IOException;

/**
 * 文本键值对（TextPair）。
 */
public final class TextPair extends MessageBase {
    
    /**
     * Shared zero-length array created on first use; volatile so the double-checked locking in
     * emptyArray publishes it fully.
     */
    private static volatile TextPair[] sharedEmpty;
    
    public static TextPair[] emptyArray() {
        if (sharedEmpty == null) {
            synchronized (Locks.LAZY_INIT_LOCK) {
                if (sharedEmpty == null) {
                    sharedEmpty = new TextPair[0];
                }
            }
        }
        return sharedEmpty;
    }

    public String label;  //标签：键

    public String value;  //标签：值

    @Override
    public int getSerializedSize() {
        int size = super.getSerializedSize();
        // Both fields must be non-null, since equals is called on them directly; an empty label
        // adds nothing to the size.
        if (!this.label.equals("")) {
            size += CodedOutputWriter.computeStringSize(1, this.label);
        }

        if (!this.value.equals("")) {
            size += CodedOutputWriter.computeStringSize(2, this.value);
        }
        return size;
    }

    public TextPair clear() {
        this.label = "";
        this.value = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputWriter output) throws IOException {
        if (!this.label.equals("")) {
            output.writeString(1, this.label);
        }

        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }
        // This message's own fields are written before whatever the base class writes.
        super.writeTo(output);
    }

    @Override
    public TextPair mergeFrom(final CodedInputReader input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 ends parsing and returns this message with the fields read so far.
                case 0:
                    return this;
                default: {
                    if (!WireFormat.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // 字段 1（键），长度分隔类型
                case 10: {
                    this.label = input.readString();
                    break;
                }
                // 字段 2（值），长度分隔类型
                case 18: {
                    this.value = input.readString();
                    break;
                }
            }
        }
    }

    public TextPair() {
        this.clear();
    }

    public static TextPair parseFrom(final byte[] data) throws InvalidMessageException {
        return MessageBase.mergeFrom(new TextPair(), data);
    }

    public static TextPair parseFrom(final CodedInputReader input) throws IOException {
        return new TextPair().mergeFrom(input);
    }
}
