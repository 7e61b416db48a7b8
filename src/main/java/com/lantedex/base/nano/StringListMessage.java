/*
 * Holds one string and a repeated list of strings, and converts them to and from the nano wire
 * format. reset sets the text to empty and the list to the shared empty string array. mergeFrom
 * overwrites text but appends each run of field-2 entries to the existing list.
 * computeSerializedSize and writeTo both skip null list elements, so the computed size matches the
 * bytes written.
 */
package com.lantedex.base.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class StringListMessage extends MessageNano {

    private static volatile StringListMessage[] cachedEmptyArray;
    public String text;
    /**
     * Empty after reset; null is also accepted by the size, write and merge paths and treated as
     * empty.
     */
    public String[] values;

    public StringListMessage() {
        reset();
    }

    public static StringListMessage[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new StringListMessage[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public static StringListMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new StringListMessage(), data);
    }

    public static StringListMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StringListMessage().mergeFrom(input);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.text.equals("")) {
            // Empty text is left out, so it reads back as empty either way.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        String[] strArr = this.values;
        if (strArr != null && strArr.length > 0) {
            int dataCount = 0;
            int i = 0;
            for (int j = 0; j < this.values.length; j++) {
                String element = this.values[j];
                if (element != null) {
                    i++;
                    dataCount += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // one tag byte per non-null entry
            size += dataCount + (i * 1);
        }
        return size;
    }

    public StringListMessage reset() {
        this.text = "";
        // An empty array is used here, not null, so appending in mergeFrom starts from length 0.
        this.values = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public StringListMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.text = input.readString();
            } else
            if (tag == 18) {
                // grow the array and append the consecutive repeated entries
                int i = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                String[] strArr = this.values;
                int length = strArr == null ? 0 : strArr.length;
                String[] newArr = new String[(length + i)];
                if (length != 0) {
                    System.arraycopy(this.values, 0, newArr, 0, length);
                }
                // Example: two held strings and three on the wire give a five-slot array; slots 2
                // and 3 are read here, and each read is followed by reading the next tag, known to
                // be 18.
                while (length < newArr.length - 1) {
                    newArr[length] = input.readString();
                    input.readTag();
                    length++;
                }
                // The final string is read without reading a tag, so the outer loop's readTag sees
                // what follows.
                newArr[length] = input.readString();
                this.values = newArr;
            } else
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.text.equals("")) {
            output.writeString(1, this.text);
        }
        String[] strArr = this.values;
        if (strArr != null && strArr.length > 0) {
            for (int i = 0; i < this.values.length; i++) {
                String element = this.values[i];
                if (element != null) {
                    // Each non-null entry is written with its own tag; an empty string is still
                    // written, unlike the text field.
                    output.writeString(2, element);
                }
            }
        }
        super.writeTo(output);
    }
}
