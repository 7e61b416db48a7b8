/*
 * Holds one reported material as three optional strings and converts it to and from protobuf wire
 * format with the nano runtime. reset sets every field to the empty string. computeSerializedSize
 * and writeTo both skip a field equal to "", so an empty field costs no bytes and reads back as
 * empty. mergeFrom reads tags until the input ends and overwrites the matching field, so parseFrom
 * on a fresh instance fills only the fields present in the bytes.
 */
package com.lantedex.base.bean.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
/**
 * A reported material (image or other): url, id and the matched audit rule ids; fields 1-3.
 */
public final class TrackingSubEntry extends MessageNano {
    /**
     * Zero-length array shared by every caller of emptyArray, created at most once under the nano
     * runtime's lock with double-checked locking.
     */
    private static volatile TrackingSubEntry[] cachedEmptyArray;
    public String materialUrl;
    public String materialId;
    public String ruleIds;

    public TrackingSubEntry() {
        reset();
    }

    public static TrackingSubEntry[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new TrackingSubEntry[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public static TrackingSubEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TrackingSubEntry(), data);
    }

    public TrackingSubEntry reset() {
        this.materialUrl = "";
        this.materialId = "";
        this.ruleIds = "";
        // -1 marks the cached serialized size as not yet computed, so the next size query counts
        // the fields again instead of reusing a stale value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.materialUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.materialUrl);
        }
        if (!this.materialId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.materialId);
        }
        if (!this.ruleIds.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.ruleIds);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.materialUrl.equals("")) {
            output.writeString(1, this.materialUrl);
        }
        if (!this.materialId.equals("")) {
            output.writeString(2, this.materialId);
        }
        if (!this.ruleIds.equals("")) {
            output.writeString(3, this.ruleIds);
        }
        // Unknown fields kept by the base class are written after the three known ones.
        super.writeTo(output);
    }

    @Override
    public TrackingSubEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Tag 10 is field 1 with the length-delimited wire type ((1 << 3) | 2); 18 and 26
                // follow the same rule for fields 2 and 3.
                case 10:
                    this.materialUrl = input.readString();
                    break;
                case 18:
                    this.materialId = input.readString();
                    break;
                case 26:
                    this.ruleIds = input.readString();
                    break;
                default:
                    // An unrecognised tag is skipped; a false result, as for an end-group tag,
                    // stops reading and keeps what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
