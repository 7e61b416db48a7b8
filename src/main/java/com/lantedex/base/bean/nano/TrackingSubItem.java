/*
 * Carries one reported video material as four optional strings: the material url, its id, a cover
 * url and the rule ids. Fields start as "" after reset and are left out of the size and the output
 * while they stay "". mergeFrom keeps overwriting fields until a zero tag marks the end, so a
 * field that appears twice ends with its last value.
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
 * A reported video material: url, id, cover image url and the matched audit rule ids; fields 1-4.
 */
public final class TrackingSubItem extends MessageNano {
    private static volatile TrackingSubItem[] cachedEmptyArray;
    public String materialUrl;
    public String materialId;
    public String coverUrl;
    public String ruleIds;

    public TrackingSubItem() {
        reset();
    }

    public static TrackingSubItem[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new TrackingSubItem[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public static TrackingSubItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TrackingSubItem(), data);
    }

    public TrackingSubItem reset() {
        this.materialUrl = "";
        this.materialId = "";
        this.coverUrl = "";
        this.ruleIds = "";
        // Marks the cached size as stale, so getSerializedSize recomputes it from the reset
        // fields.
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
        if (!this.coverUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.coverUrl);
        }
        if (!this.ruleIds.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.ruleIds);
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
        if (!this.coverUrl.equals("")) {
            output.writeString(3, this.coverUrl);
        }
        if (!this.ruleIds.equals("")) {
            output.writeString(4, this.ruleIds);
        }
        // Fields the parser did not recognise, stored by the base class, are appended after the
        // four known ones.
        super.writeTo(output);
    }

    @Override
    public TrackingSubItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Each case is (field number << 3) | 2, the length-delimited wire type: 10, 18, 26
                // and 34 for fields 1 to 4.
                case 10:
                    this.materialUrl = input.readString();
                    break;
                case 18:
                    this.materialId = input.readString();
                    break;
                case 26:
                    this.coverUrl = input.readString();
                    break;
                // Field 4 carries the rule ids here, while the three-field entry uses field 3 for
                // them.
                case 34:
                    this.ruleIds = input.readString();
                    break;
                default:
                    // Unknown tags are skipped and kept; a false result ends parsing early with
                    // the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
