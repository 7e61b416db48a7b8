/*
 * Carries three string fields in the protobuf nano wire format: key is field 1, value field 2 and
 * unit field 3. Empty strings are neither counted nor written, and mergeFrom(input) lets the last
 * occurrence of each tag win.
 */
package com.lantedex.base.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class AdTracker extends MessageNano {
    private static volatile AdTracker[] emptyArrayCache;
    public String key;
    public String unit;
    public String value;

    public AdTracker() {
        clear();
    }

    public static AdTracker parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdTracker(), data);
    }

    public static AdTracker parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AdTracker().mergeFrom(input);
    }

    public static AdTracker[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AdTracker[0];
                }
            }
        }
        return emptyArrayCache;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }
        if (!this.unit.equals("")) {
            // Returning early is the same as adding to size, since unit is the last field checked.
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.unit);
        }
        return size;
    }

    /**
     * Leaves all three strings as "". A null in any of them makes computeSerializedSize() and writeTo(output) throw, since
     * both call equals with no null check.
     */
    public AdTracker clear() {
        this.key = "";
        this.value = "";
        this.unit = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public AdTracker mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18 and 26 are fields 1 to 3 with wire type 2, and each fits in one
                // byte.
                case 10:
                    this.key = input.readString();
                    break;
                case 18:
                    this.value = input.readString();
                    break;
                case 26:
                    this.unit = input.readString();
                    break;
                default:
                    // Unknown fields are skipped. A rejected tag stops the merge and returns the
                    // partly filled message.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Same order and tests as computeSerializedSize(), so the written length matches the size
        // it reports.
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }
        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }
        if (!this.unit.equals("")) {
            output.writeString(3, this.unit);
        }
        super.writeTo(output);
    }
}
