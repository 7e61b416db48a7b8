/*
 * Holds one record of twenty-four numbered fields (mostly strings, plus a long, an int and a
 * repeated list of DeviceEntry messages) and converts it to and from a tagged binary encoding.
 * clear sets every field to its default, and the constructor calls it, so no field starts null.
 * computeSerializedSize and writeTo walk the fields in the same ascending order and skip the same
 * default values, so the computed size matches the bytes written; both also add the base class's
 * part. mergeFrom reads tags until the input ends, overwriting single fields and appending to the
 * entry list. The static parse methods run it on a fresh instance.
 */
package com.zaltelio.proto;

import java.io.IOException;

public final class Device extends MessageBase {
    /**
     * Shared zero-length array, created on first use by emptyArray. It is volatile so the unlocked
     * first check in emptyArray sees a fully published array.
     */
    private static volatile Device[] cachedEmpty;
    public String field1;
    public String field2;
    public long field3;
    /**
     * Repeated field 4. clear sets it to the shared DeviceEntry empty array rather than null, and
     * mergeFrom replaces it with a new array instead of writing into it, so that shared array is
     * never filled.
     */
    public DeviceEntry[] field4;
    public int field5;
    public String field6;
    public String field7;
    public String field8;
    public String field9;
    public String field10;
    public String field11;
    public String field12;
    public String field13;
    public String field14;
    public String field15;
    public String field16;
    public String field17;
    public String field18;
    public String field19;
    public String field20;
    public String field21;
    public String field22;
    public String field23;
    public String field24;

    /**
     * The string fields must never be null: computeSerializedSize and writeTo call equals on each
     * one and would throw a NullPointerException. Calling clear here sets them all before any use.
     */
    public Device() {
        clear();
    }

    /**
     * Double-checked locking: the lock is taken only while the array is still unset. The second
     * check stops two threads that both saw null from creating two different arrays.
     */
    public static Device[] emptyArray() {
        if (cachedEmpty == null) {
            synchronized (Locks.LAZY_INIT_LOCK) {
                if (cachedEmpty == null) {
                    cachedEmpty = new Device[0];
                }
            }
        }
        return cachedEmpty;
    }

    /**
     * Reads fields until mergeFrom stops, at end of input or at a tag that skipField rejects. Any
     * IOException from the reader propagates to the caller.
     */
    public static Device parseFrom(CodedInputReader codedInputReader) throws IOException {
        return new Device().mergeFrom(codedInputReader);
    }

    /**
     * Decoding goes through MessageBase.mergeFromBytes with a fresh instance. Malformed bytes
     * surface as InvalidMessageException rather than IOException.
     */
    public static Device parseFromBytes(byte[] bArr) throws InvalidMessageException {
        return MessageBase.mergeFromBytes(new Device(), bArr);
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class's contribution. writeTo matches it by calling super.writeTo
        // after its own fields, so the two totals stay equal.
        int size = super.computeSerializedSize();
        if (!this.field1.equals("")) {
            size += CodedOutputWriter.computeStringSize(1, this.field1);
        }
        if (!this.field2.equals("")) {
            size += CodedOutputWriter.computeStringSize(2, this.field2);
        }
        // Zero is the default and is not counted, just as writeTo does not write it; a message
        // with only defaults sizes to the base part alone.
        long j = this.field3;
        if (j != 0) {
            size += CodedOutputWriter.computeLongSize(3, j);
        }
        DeviceEntry[] entries = this.field4;
        if (entries != null && entries.length > 0) {
            int i2 = 0;
            while (true) {
                // Null slots in the array are skipped, both here and in writeTo, so they add no
                // bytes.
                DeviceEntry[] currentEntries = this.field4;
                if (i2 >= currentEntries.length) {
                    break;
                }
                DeviceEntry entry = currentEntries[i2];
                if (entry != null) {
                    size += CodedOutputWriter.computeMessageSize(4, entry);
                }
                i2++;
            }
        }
        int i3 = this.field5;
        if (i3 != 0) {
            size += CodedOutputWriter.computeIntSize(5, i3);
        }
        if (!this.field6.equals("")) {
            size += CodedOutputWriter.computeStringSize(6, this.field6);
        }
        if (!this.field7.equals("")) {
            size += CodedOutputWriter.computeStringSize(7, this.field7);
        }
        if (!this.field8.equals("")) {
            size += CodedOutputWriter.computeStringSize(8, this.field8);
        }
        if (!this.field9.equals("")) {
            size += CodedOutputWriter.computeStringSize(9, this.field9);
        }
        if (!this.field10.equals("")) {
            size += CodedOutputWriter.computeStringSize(10, this.field10);
        }
        if (!this.field11.equals("")) {
            size += CodedOutputWriter.computeStringSize(11, this.field11);
        }
        if (!this.field12.equals("")) {
            size += CodedOutputWriter.computeStringSize(12, this.field12);
        }
        if (!this.field13.equals("")) {
            size += CodedOutputWriter.computeStringSize(13, this.field13);
        }
        if (!this.field14.equals("")) {
            size += CodedOutputWriter.computeStringSize(14, this.field14);
        }
        if (!this.field15.equals("")) {
            size += CodedOutputWriter.computeStringSize(15, this.field15);
        }
        if (!this.field16.equals("")) {
            size += CodedOutputWriter.computeStringSize(16, this.field16);
        }
        if (!this.field17.equals("")) {
            size += CodedOutputWriter.computeStringSize(17, this.field17);
        }
        if (!this.field18.equals("")) {
            size += CodedOutputWriter.computeStringSize(18, this.field18);
        }
        if (!this.field19.equals("")) {
            size += CodedOutputWriter.computeStringSize(19, this.field19);
        }
        if (!this.field20.equals("")) {
            size += CodedOutputWriter.computeStringSize(20, this.field20);
        }
        if (!this.field21.equals("")) {
            size += CodedOutputWriter.computeStringSize(21, this.field21);
        }
        if (!this.field22.equals("")) {
            size += CodedOutputWriter.computeStringSize(22, this.field22);
        }
        if (!this.field23.equals("")) {
            size += CodedOutputWriter.computeStringSize(23, this.field23);
        }
        // Field 24 is the last one checked, so its size is added directly to the returned value.
        return !this.field24.equals("") ? size + CodedOutputWriter.computeStringSize(24, this.field24) : size;
    }

    public Device clear() {
        this.field1 = "";
        this.field2 = "";
        this.field3 = 0L;
        this.field4 = DeviceEntry.emptyArray();
        this.field5 = 0;
        this.field6 = "";
        this.field7 = "";
        this.field8 = "";
        this.field9 = "";
        this.field10 = "";
        this.field11 = "";
        this.field12 = "";
        this.field13 = "";
        this.field14 = "";
        this.field15 = "";
        this.field16 = "";
        this.field17 = "";
        this.field18 = "";
        this.field19 = "";
        this.field20 = "";
        this.field21 = "";
        this.field22 = "";
        this.field23 = "";
        this.field24 = "";
        // Setting cachedSize to -1, a value no real size can take, marks the stored size as
        // unknown after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputWriter codedOutputWriter) throws IOException {
        // Fields are written in ascending field-number order and with the same default tests as
        // computeSerializedSize. Any change to one method must be repeated in the other, or the
        // size will disagree with the output.
        if (!this.field1.equals("")) {
            codedOutputWriter.writeString(1, this.field1);
        }
        if (!this.field2.equals("")) {
            codedOutputWriter.writeString(2, this.field2);
        }
        long j = this.field3;
        if (j != 0) {
            codedOutputWriter.writeLong(3, j);
        }
        DeviceEntry[] entries = this.field4;
        if (entries != null && entries.length > 0) {
            int i2 = 0;
            while (true) {
                DeviceEntry[] currentEntries = this.field4;
                if (i2 >= currentEntries.length) {
                    break;
                }
                DeviceEntry entry = currentEntries[i2];
                if (entry != null) {
                    codedOutputWriter.writeMessage(4, entry);
                }
                i2++;
            }
        }
        int i3 = this.field5;
        if (i3 != 0) {
            codedOutputWriter.writeInt(5, i3);
        }
        if (!this.field6.equals("")) {
            codedOutputWriter.writeString(6, this.field6);
        }
        if (!this.field7.equals("")) {
            codedOutputWriter.writeString(7, this.field7);
        }
        if (!this.field8.equals("")) {
            codedOutputWriter.writeString(8, this.field8);
        }
        if (!this.field9.equals("")) {
            codedOutputWriter.writeString(9, this.field9);
        }
        if (!this.field10.equals("")) {
            codedOutputWriter.writeString(10, this.field10);
        }
        if (!this.field11.equals("")) {
            codedOutputWriter.writeString(11, this.field11);
        }
        if (!this.field12.equals("")) {
            codedOutputWriter.writeString(12, this.field12);
        }
        if (!this.field13.equals("")) {
            codedOutputWriter.writeString(13, this.field13);
        }
        if (!this.field14.equals("")) {
            codedOutputWriter.writeString(14, this.field14);
        }
        if (!this.field15.equals("")) {
            codedOutputWriter.writeString(15, this.field15);
        }
        if (!this.field16.equals("")) {
            codedOutputWriter.writeString(16, this.field16);
        }
        if (!this.field17.equals("")) {
            codedOutputWriter.writeString(17, this.field17);
        }
        if (!this.field18.equals("")) {
            codedOutputWriter.writeString(18, this.field18);
        }
        if (!this.field19.equals("")) {
            codedOutputWriter.writeString(19, this.field19);
        }
        if (!this.field20.equals("")) {
            codedOutputWriter.writeString(20, this.field20);
        }
        if (!this.field21.equals("")) {
            codedOutputWriter.writeString(21, this.field21);
        }
        if (!this.field22.equals("")) {
            codedOutputWriter.writeString(22, this.field22);
        }
        if (!this.field23.equals("")) {
            codedOutputWriter.writeString(23, this.field23);
        }
        if (!this.field24.equals("")) {
            codedOutputWriter.writeString(24, this.field24);
        }
        // The base class writes its part after all of this message's fields.
        super.writeTo(codedOutputWriter);
    }

    @Override
    public Device mergeFrom(CodedInputReader codedInputReader) throws IOException {
        while (true) {
            // A tag of 0 means the input has ended, and the merged message is returned.
            int tag = codedInputReader.readTag();
            if (tag == 0) {
                return this;
            }
            // Each tag packs the field number shifted left by three with the wire type. For
            // example, 10 = 1·8 + 2 is field 1 as a length-delimited string, and 24 = 3·8 + 0 is
            // field 3 as a varint. A field seen twice keeps its last value.
            if (tag == 10) {
                this.field1 = codedInputReader.readString();
            } else if (tag == 18) {
                this.field2 = codedInputReader.readString();
            } else if (tag == 24) {
                this.field3 = codedInputReader.readLong();
            } else if (tag != 34) {
                if (tag == 40) {
                    this.field5 = codedInputReader.readInt();
                } else if (tag == 50) {
                    this.field6 = codedInputReader.readString();
                } else if (tag == 58) {
                    this.field7 = codedInputReader.readString();
                } else if (tag == 66) {
                    this.field8 = codedInputReader.readString();
                } else if (tag == 74) {
                    this.field9 = codedInputReader.readString();
                } else if (tag == 82) {
                    this.field10 = codedInputReader.readString();
                } else if (tag == 90) {
                    this.field11 = codedInputReader.readString();
                } else if (tag == 98) {
                    this.field12 = codedInputReader.readString();
                } else if (tag == 106) {
                    this.field13 = codedInputReader.readString();
                } else if (tag == 114) {
                    this.field14 = codedInputReader.readString();
                } else if (tag == 122) {
                    this.field15 = codedInputReader.readString();
                } else if (tag == 130) {
                    this.field16 = codedInputReader.readString();
                } else if (tag == 138) {
                    this.field17 = codedInputReader.readString();
                } else if (tag == 146) {
                    this.field18 = codedInputReader.readString();
                } else if (tag == 154) {
                    this.field19 = codedInputReader.readString();
                } else if (tag == 162) {
                    this.field20 = codedInputReader.readString();
                } else if (tag == 170) {
                    this.field21 = codedInputReader.readString();
                } else if (tag == 178) {
                    this.field22 = codedInputReader.readString();
                } else if (tag == 186) {
                    this.field23 = codedInputReader.readString();
                } else if (tag == 194) {
                    this.field24 = codedInputReader.readString();
                } else if (!WireFormat.skipField(codedInputReader, tag)) {
                    return this;
                }
            } else {
                // count is the number of consecutive field-4 records starting here. The new
                // entries are appended after the existing ones. For example, with 2 existing
                // entries and a count of 3, a 5-slot array is built, slots 0–1 are copied and
                // slots 2–4 are read.
                int count = WireFormat.getRepeatedFieldArrayLength(codedInputReader, 34);
                DeviceEntry[] entries = this.field4;
                int length = entries == null ? 0 : entries.length;
                int i2 = count + length;
                DeviceEntry[] newEntries = new DeviceEntry[i2];
                if (length != 0) {
                    System.arraycopy(entries, 0, newEntries, 0, length);
                }
                // every entry but the last is followed by the next repeated tag
                while (length < i2 - 1) {
                    newEntries[length] = new DeviceEntry();
                    codedInputReader.readMessage(newEntries[length]);
                    // Consumes the repeated tag 34 that introduces the next entry, so the
                    // following readMessage starts at that entry's body.
                    codedInputReader.readTag();
                    length++;
                }
                // The last entry is read without consuming a tag afterwards, so the outer loop's
                // readTag sees whatever field comes next.
                newEntries[length] = new DeviceEntry();
                codedInputReader.readMessage(newEntries[length]);
                // The array is swapped in only after every entry has been read. If readMessage
                // throws partway through, field4 still holds the old array.
                this.field4 = newEntries;
            }
        }
    }
}
