/*
 * Holds a message with two string fields, name and value, read from and written to a
 * protobuf-style wire format. mergeFrom reads tags until the input ends and fills the fields.
 * writeTo and computeSerializedSize each include only non-empty strings, under field numbers 1 and
 * 2, and then defer to MessageBase. The constructor calls clear, so both fields start as empty
 * strings rather than null.
 */
package com.zaltelio.proto;

import java.io.IOException;

public final class KeyValue2 extends MessageBase {

    /**
     * Double-checked locking over the volatile cache field means every caller gets the same
     * zero-length array.
     */
    public static KeyValue2[] emptyArray() {
        // Lazily initializes the empty array
        if (cache == null) {
            synchronized (Locks.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new KeyValue2[0];
                }
            }
        }
        return cache;
    }

    public String name;
    public String value;


    private static volatile KeyValue2[] cache;

    public KeyValue2() {
        clear();
    }

    @Override
    public KeyValue2 mergeFrom(CodedInputReader input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            switch (tag) {
                default: {
                    // When skipField reports false, parsing stops and returns the message as built
                    // so far.
                    if (!WireFormat.skipField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 0: {
                    return this;
                }
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); tag 18 below is field 2 built
                // the same way.
                case 10: {
                    this.name = input.readString();
                    break;
                }
                case 18: {
                    this.value = input.readString();
                    break;
                }
            }
        }
    }

    public static KeyValue2 parseFrom(CodedInputReader input) throws IOException {
        return (new KeyValue2()).mergeFrom(input);
    }

    public static KeyValue2 parseFrom(byte[] data) throws InvalidMessageException {
        return MessageBase.mergeFromBytes(new KeyValue2(), data);
    }

    @Override
    public void writeTo(CodedOutputWriter output) throws IOException {
        // Both fields must be non-null here because equals is called on them. Empty strings are
        // left off the wire, and computeSerializedSize must apply the same rule so its size
        // matches.
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputWriter.computeStringSize(1, this.name);
        }
        if (!this.value.equals("")) {
            size += CodedOutputWriter.computeStringSize(2, this.value);
        }
        return size;
    }

    public KeyValue2 clear() {
        this.name = "";
        this.value = "";
        this.cachedSize = -1;
        return this;
    }
}
