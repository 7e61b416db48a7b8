/*
 * Groups two repeated message lists in the protobuf nano wire format: field 1 holds AdTracker
 * entries and field 2 holds InfoMessage entries. clear() sets both to shared zero-length arrays,
 * and mergeFrom(input) appends each run of same-tag records to the matching array.
 * computeSerializedSize() and writeTo(output) visit the non-null elements of both arrays in field
 * order. AdUnit embeds one of these as its field 8 payload, so merging a second payload appends to
 * these arrays.
 */
package com.lantedex.base.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class AdSlotGroup extends MessageNano {
    private static volatile AdSlotGroup[] emptyArrayCache;
    public InfoMessage[] groups;

    public AdTracker[] entries;

    public AdSlotGroup() {
        clear();
    }

    public static AdSlotGroup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdSlotGroup(), data);
    }

    public static AdSlotGroup parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AdSlotGroup().mergeFrom(input);
    }

    public static AdSlotGroup[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AdSlotGroup[0];
                }
            }
        }
        return emptyArrayCache;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each non-null AdTracker costs a 1-byte tag (10), a length prefix and its own serialized
        // size. Null elements are skipped here and in writeTo(output) alike.
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                AdTracker element = this.entries[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.groups != null && this.groups.length > 0) {
            for (int i2 = 0; i2 < this.groups.length; i2++) {
                InfoMessage element2 = this.groups[i2];
                if (element2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element2);
                }
            }
        }
        return size;
    }

    /**
     * There are no singular fields, so clearing only swaps in the shared empty arrays and marks
     * the cached size stale with -1.
     */
    public AdSlotGroup clear() {
        this.entries = AdTracker.emptyArray();
        this.groups = InfoMessage.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public AdSlotGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag of 0 at the end of input reaches case 0 and ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Append the consecutive repeated entries to the existing array
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Example: with no entries yet and arrayLength 2, a 2-element array is built.
                    // Index 0 is read and followed by an input.readTag() call whose result is discarded.
                    // Index 1 is read last, so the next tag is left for the outer loop.
                    int i = this.entries == null ? 0 : this.entries.length;
                    AdTracker[] newArray = new AdTracker[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.entries, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new AdTracker();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new AdTracker();
                    input.readMessage(newArray[i]);
                    this.entries = newArray;
                    break;
                case 18:
                    // Tag 18 (field 2 << 3 | 2) appends InfoMessage entries by the same scheme as
                    // tag 10, keeping any groups already present ahead of the new ones.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i2 = this.groups == null ? 0 : this.groups.length;
                    InfoMessage[] newArray2 = new InfoMessage[(i2 + arrayLength2)];
                    if (i2 != 0) {
                        System.arraycopy(this.groups, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new InfoMessage();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new InfoMessage();
                    input.readMessage(newArray2[i2]);
                    this.groups = newArray2;
                    break;
                // Other tags are skipped. A tag that parseUnknownField rejects ends the merge
                // early, with both arrays as they stand.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // All field 1 records go out before any field 2 record, the same order
        // computeSerializedSize() counts them in. Each record carries its own tag, so a reader can
        // split the two lists.
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                AdTracker element = this.entries[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.groups != null && this.groups.length > 0) {
            for (int i2 = 0; i2 < this.groups.length; i2++) {
                InfoMessage element2 = this.groups[i2];
                if (element2 != null) {
                    output.writeMessage(2, element2);
                }
            }
        }
        super.writeTo(output);
    }
}
