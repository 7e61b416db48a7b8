/*
 * Protocol buffer nano message with two repeated message fields: items as field 1 and videoItems
 * as field 2. reset sets both to shared empty arrays. computeSerializedSize and writeTo walk the
 * arrays in the same order and skip null entries. mergeFrom appends the parsed elements to
 * whatever the arrays already hold, so merging twice concatenates.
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
 * The materials reported with an event: other materials (field 1) and videos (field 2).
 */
public final class TrackingMaterials extends MessageNano {
    /**
     * Lazily created zero-length array shared by all callers; the field is volatile for the
     * double-checked locking below.
     */
    private static volatile TrackingMaterials[] cachedEmptyArray;
    public TrackingSubEntry[] items;
    public TrackingSubItem[] videoItems;

    public TrackingMaterials() {
        reset();
    }

    public static TrackingMaterials[] emptyArray() {
        // The unlocked read skips the lock once the array exists; the second check under
        // InternalNano.LAZY_INIT_LOCK keeps two racing threads from each publishing an array.
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new TrackingMaterials[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public static TrackingMaterials parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TrackingMaterials(), data);
    }

    public TrackingMaterials reset() {
        this.items = TrackingSubEntry.emptyArray();
        this.videoItems = TrackingSubItem.emptyArray();
        // -1 marks the cached serialized size as not computed, so a reset message is measured
        // again.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.items != null) {
            for (TrackingSubEntry element : this.items) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.videoItems != null) {
            for (TrackingSubItem element : this.videoItems) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.items != null) {
            for (TrackingSubEntry element : this.items) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.videoItems != null) {
            for (TrackingSubItem element : this.videoItems) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        // This class's fields are written first in field-number order, then the base class writes
        // its part.
        super.writeTo(output);
    }

    @Override
    public TrackingMaterials mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Tag 10 is field 1 with wire type 2 (length-delimited), following the protobuf
                // rule tag = field number × 8 + wire type.
                case 10: {
                    // Counts the consecutive tag-10 entries ahead without consuming them, so the
                    // array grows only once. Example: with 2 items already held and a run of 3,
                    // the new array has 5 slots, filled at indices 2, 3 and 4.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int length = this.items == null ? 0 : this.items.length;
                    TrackingSubEntry[] merged = new TrackingSubEntry[length + count];
                    if (length != 0) {
                        System.arraycopy(this.items, 0, merged, 0, length);
                    }
                    // Every element but the last is followed by reading the next tag, which is
                    // known to repeat this field. The last element stops there, so the outer loop
                    // reads the tag that follows it.
                    for (; length < merged.length - 1; length++) {
                        merged[length] = new TrackingSubEntry();
                        input.readMessage(merged[length]);
                        input.readTag();
                    }
                    merged[length] = new TrackingSubEntry();
                    input.readMessage(merged[length]);
                    this.items = merged;
                    break;
                }
                case 18: {
                    // Same scheme for tag 18, which is field 2 length-delimited, appending to
                    // videoItems.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int length = this.videoItems == null ? 0 : this.videoItems.length;
                    TrackingSubItem[] merged = new TrackingSubItem[length + count];
                    if (length != 0) {
                        System.arraycopy(this.videoItems, 0, merged, 0, length);
                    }
                    for (; length < merged.length - 1; length++) {
                        merged[length] = new TrackingSubItem();
                        input.readMessage(merged[length]);
                        input.readTag();
                    }
                    merged[length] = new TrackingSubItem();
                    input.readMessage(merged[length]);
                    this.videoItems = merged;
                    break;
                }
                default:
                    // Unknown fields are skipped; a false result, as for an end-group tag, ends
                    // parsing with what has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
