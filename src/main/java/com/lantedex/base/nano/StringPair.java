/*
 * Holds a key and a value string as protobuf-nano fields 1 and 2, with the same clear, parse, size
 * and write cycle as AdItem and AdResponse, where it is used as the AdResponse header.
 */
package com.lantedex.base.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class StringPair extends MessageNano {
    private static volatile StringPair[] emptyArrayCache;
    public String key;
    public String value;

    public StringPair() {
        // Sets both strings to "" so the equals checks in the size and write paths never meet
        // null.
        clear();
    }

    public static StringPair parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StringPair(), data);
    }

    public static StringPair parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StringPair().mergeFrom(input);
    }

    public static StringPair[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new StringPair[0];
                }
            }
        }
        return emptyArrayCache;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.key.equals("")) {
            // Example: a key of "id" adds 1 tag byte + 1 length byte + 2 = 4. A pair with both
            // strings empty serializes to 0 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        return !this.value.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.value) : size;
    }

    public StringPair clear() {
        this.key = "";
        this.value = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public StringPair mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // 0 marks the end of the input, or the end of this pair's length limit when it is read
            // as a nested message.
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 (key) and 18 is field 2 (value), both wire type 2. A field seen
            // twice keeps its last value.
            if (tag != 10) {
                if (tag != 18) {
                    // Other tags are skipped. False means an end-group tag, which ends the pair.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.value = input.readString();
                }
            } else {
                this.key = input.readString();
            }
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Same order and skip rule as computeSerializedSize, so the nested length prefix written
        // by AdResponse matches these bytes.
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }
        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }
        super.writeTo(output);
    }
}
