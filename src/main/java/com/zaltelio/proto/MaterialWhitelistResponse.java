/*
 * Holds one message that is read from and written to the protobuf wire format: a name, a list of
 * MaterialEntry items, start and end times, and title, summary, count and remark fields. mergeFrom
 * reads tags until the input ends and fills fields by tag. writeTo emits each field that differs
 * from its default. computeSerializedSize must add up exactly the same fields so the reported size
 * matches the bytes written. clear resets every field to its default and is called by the
 * constructor, which keeps the string fields non-null as writeTo and computeSerializedSize
 * require.
 */
package com.zaltelio.proto;

import java.io.IOException;

public final class MaterialWhitelistResponse extends MessageBase {

    public String name;

    public MaterialEntry[] items;

    public long startTime;
    public long endTime;

    public String title;
    public String summary;
    public int count;
    public String remark;

    public MaterialWhitelistResponse() {
        clear();
    }

    /**
     * Shared zero-length array; volatile plus the second null check under the lock ensure a single
     * instance is published.
     */
    private static volatile MaterialWhitelistResponse[] emptyArrayCache;

    public static MaterialWhitelistResponse[] emptyArray() {
        // Lazily initializes the empty array
        if (emptyArrayCache == null) {
            synchronized (Locks.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new MaterialWhitelistResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public static MaterialWhitelistResponse parseFrom(byte[] data)
            throws InvalidMessageException {
        return MessageBase.mergeFrom(new MaterialWhitelistResponse(), data);
    }

    public static MaterialWhitelistResponse parseFrom(CodedInputReader input) throws IOException {
        return new MaterialWhitelistResponse().mergeFrom(input);
    }

    @Override
    public MaterialWhitelistResponse mergeFrom(CodedInputReader input) throws IOException {
        // Each tag is the field number shifted left three bits plus the wire type, so 10 is field
        // 1 length-delimited, 24 is field 3 varint and 56 is field 7 varint.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input is exhausted, so parsing ends and the filled message
                // is returned.
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped; when skipField returns false, parsing stops and
                    // returns what has been read so far.
                    if (!WireFormat.skipField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    name = input.readString();
                    break;
                }
                case 18: {
                    // arrayLength is taken as the number of field-2 entries to read now; they are
                    // appended after any items kept from an earlier merge.
                    int arrayLength = WireFormat.getRepeatedFieldArrayLength(input, 18);
                    int i = items == null ? 0 : items.length;
                    MaterialEntry[] newArray =
                            new MaterialEntry[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(items, 0, newArray, 0, i);
                    }
                    // The outer readTag already consumed the first entry's tag, so every entry but
                    // the last reads the following tag here. For example, 2 existing items and
                    // arrayLength 3 give an array of 5, with i taking 2 and 3 in this loop and
                    // slot 4 filled below. Reading a tag after the last entry would swallow the
                    // next field's tag.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new MaterialEntry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new MaterialEntry();
                    input.readMessage(newArray[i]);
                    items = newArray;
                    break;
                }
                case 24: {
                    startTime = input.readInt64();
                    break;
                }
                case 32: {
                    endTime = input.readInt64();
                    break;
                }
                case 50: {
                    title = input.readString();
                    break;
                }
                case 56: {
                    count = input.readInt32();
                    break;
                }
                case 66: {
                    summary = input.readString();
                    break;
                }case 74: {
                    remark = input.readString();
                    break;
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputWriter output) throws IOException {
        // Strings are compared with equals, so name, title, summary and remark must not be null
        // here; empty strings and zero numbers are left out of the output.
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                MaterialEntry element = this.items[i];
                if (element != null) {
                    // Null slots in items are skipped, and each other element is written as its
                    // own field-2 entry.
                    output.writeMessage(2, element);
                }
            }
        }
        if (this.startTime != 0) {
            output.writeInt64(3, this.startTime);
        }
        if (this.endTime != 0) {
            output.writeInt64(4, this.endTime);
        }
        if (!this.title.equals("")) {
            output.writeString(6, this.title);
        }
        if (this.count != 0) {
            output.writeInt32(7, this.count);
        }
        if (!this.summary.equals("")) {
            output.writeString(8, this.summary);
        }
        if (!this.remark.equals("")) {
            output.writeString(9, this.remark);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Each branch below must match the same branch in writeTo, or the reported size would
        // differ from the bytes actually written.
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputWriter.computeStringSize(1, this.name);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                MaterialEntry element = this.items[i];
                if (element != null) {
                    size += CodedOutputWriter.computeMessageSize(2, element);
                }
            }
        }
        if (this.startTime != 0) {
            size += CodedOutputWriter.computeInt64Size(3, this.startTime);
        }
        if (this.endTime != 0) {
            size += CodedOutputWriter.computeInt64Size(4, this.endTime);
        }
        if (!this.title.equals("")) {
            size += CodedOutputWriter.computeStringSize(6, this.title);
        }
        if (this.count != 0) {
            size += CodedOutputWriter.computeInt32Size(7, this.count);
        }
        if (!this.summary.equals("")) {
            size += CodedOutputWriter.computeStringSize(8, this.summary);
        }
        if (!this.remark.equals("")) {
            size += CodedOutputWriter.computeStringSize(9, this.remark);
        }
        return size;
    }

    @Override
    public MaterialWhitelistResponse clear() {
        this.name = "";
        // items starts as the shared empty array rather than null, so the append in mergeFrom
        // begins from length 0.
        this.items = MaterialEntry.emptyArray();
        this.startTime = 0L;
        this.endTime = 0L;
        this.title = "";
        this.count = 0;
        this.summary = "";
        this.remark = "";
        this.cachedSize = -1;
        return this;
    }
}
