/*
 * Holds four string fields and converts them to and from the protocol buffer wire format through
 * the nano runtime. reset sets every field to an empty string. writeTo and computeSerializedSize
 * skip empty fields and emit the rest in field-number order 1 to 4. mergeFrom overwrites each
 * field it meets, so reading a written message back restores the same values.
 */
package com.lantedex.base.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class InfoMessage extends MessageNano {

    /**
     * Shared zero-length array handed out by emptyArray; volatile so the double-checked lazy set
     * under the library lock is seen by other threads.
     */
    private static volatile InfoMessage[] cachedEmptyArray;
    public String key;
    public String kind;
    public String value;
    public String extra;

    public InfoMessage() {
        // reset runs here so no string field starts out null; writeTo and computeSerializedSize
        // call equals on each field, which would throw on null.
        reset();
    }

    public static InfoMessage[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new InfoMessage[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public static InfoMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new InfoMessage(), data);
    }

    public static InfoMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new InfoMessage().mergeFrom(input);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty string adds no bytes, so an empty value and a missing field read back the same.
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        if (!this.kind.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.kind);
        }
        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.value);
        }
        if (!this.extra.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.extra);
        }
        return size;
    }

    public InfoMessage reset() {
        this.key = "";
        this.kind = "";
        this.value = "";
        this.extra = "";
        // -1 marks the size as unknown, so the next size query recomputes it after the fields
        // change.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public InfoMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // readTag gives 0 at the end of input, which ends the merge.
            if (tag == 0) {
                return this;
            }
            // A tag is the field number times 8 plus wire type 2 for length-delimited data, so 10,
            // 18, 26 and 34 are fields 1 to 4.
            if (tag == 10) {
                this.key = input.readString();
            } else
            if (tag == 18) {
                this.kind = input.readString();
            } else
            if (tag == 26) {
                this.value = input.readString();
            } else
            if (tag == 34) {
                this.extra = input.readString();
            } else
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }
        if (!this.kind.equals("")) {
            output.writeString(2, this.kind);
        }
        if (!this.value.equals("")) {
            output.writeString(3, this.value);
        }
        if (!this.extra.equals("")) {
            output.writeString(4, this.extra);
        }
        super.writeTo(output);
    }
}
