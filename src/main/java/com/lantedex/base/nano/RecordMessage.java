/*
 * Holds a string label, an int64 timestamp and an optional nested Detail, and converts them to and
 * from the nano wire format. Detail carries two id-like strings, an int64 size and two more
 * strings. detail is the only field whose absence is kept: reset sets it to null and a null detail
 * is not written. A present but all-default Detail is still written and reads back as non-null.
 * mergeFrom merges into an existing Detail rather than replacing it.
 */
package com.lantedex.base.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class RecordMessage extends MessageNano {

    private static volatile RecordMessage[] cachedEmptyArray;
    public String label;
    public long timestamp;
    /**
     * Null means absent; any non-null value, even one with all defaults, is serialized.
     */
    public Detail detail;

    public RecordMessage() {
        reset();
    }

    public static RecordMessage[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new RecordMessage[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public static RecordMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new RecordMessage(), data);
    }

    public static RecordMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RecordMessage().mergeFrom(input);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
        }
        long j = this.timestamp;
        if (j != 0) {
            // An int64 is a varint taking about one byte per 7 bits: a timestamp of 1 costs 2
            // bytes with the tag, and 300 costs 3 bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(2, j);
        }
        Detail detail2 = this.detail;
        if (detail2 != null) {
            // Adds the tag, a length prefix and the nested size, so an all-default Detail costs 2
            // bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(3, detail2);
        }
        return size;
    }

    public RecordMessage reset() {
        this.label = "";
        this.timestamp = 0;
        // Clearing detail drops the whole submessage from output.
        this.detail = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public RecordMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.label = input.readString();
            } else
            if (tag == 16) {
                // Tag 16 is field 2 with varint wire type; a later occurrence overwrites an
                // earlier one.
                this.timestamp = input.readInt64();
            } else
            if (tag == 26) {
                // A Detail that already exists is merged into, so two field-3 entries on the wire
                // combine field by field: later non-empty values overwrite and others keep the
                // earlier values.
                if (this.detail == null) {
                    this.detail = new Detail();
                }
                input.readMessage(this.detail);
            } else
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.label.equals("")) {
            output.writeString(1, this.label);
        }
        long j = this.timestamp;
        if (j != 0) {
            output.writeInt64(2, j);
        }
        Detail detail2 = this.detail;
        if (detail2 != null) {
            output.writeMessage(3, detail2);
        }
        super.writeTo(output);
    }

    /**
     * Nested payload for field 3. Fields are numbered appId 1, appName 2, sizeBytes 3, path 4 and
     * hash 5. Strings use length-delimited tags 10, 18, 34 and 42, and sizeBytes uses varint tag
     * 24.
     */
    public static final class Detail extends MessageNano {

        private static volatile Detail[] cachedEmptyArray;
        public String appId;
        public String appName;
        public long sizeBytes;
        public String path;
        public String hash;

        public Detail() {
            reset();
        }

        public static Detail[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new Detail[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        public static Detail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new Detail(), data);
        }

        public static Detail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Detail().mergeFrom(input);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.appId);
            }
            if (!this.appName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.appName);
            }
            long j = this.sizeBytes;
            if (j != 0) {
                // sizeBytes of 0 is left out; a negative value takes ten varint bytes.
                size += CodedOutputByteBufferNano.computeInt64Size(3, j);
            }
            if (!this.path.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.path);
            }
            if (!this.hash.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.hash);
            }
            return size;
        }

        public Detail reset() {
            this.appId = "";
            this.appName = "";
            this.sizeBytes = 0;
            this.path = "";
            this.hash = "";
            // -1 makes the next size query recompute from the reset fields.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public Detail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.appId = input.readString();
                } else
                if (tag == 18) {
                    this.appName = input.readString();
                } else
                if (tag == 24) {
                    // Tag 24 is field 3, varint wire type; it reads a signed 64-bit value.
                    this.sizeBytes = input.readInt64();
                } else
                if (tag == 34) {
                    this.path = input.readString();
                } else
                if (tag == 42) {
                    this.hash = input.readString();
                } else
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.appId.equals("")) {
                output.writeString(1, this.appId);
            }
            if (!this.appName.equals("")) {
                output.writeString(2, this.appName);
            }
            long j = this.sizeBytes;
            if (j != 0) {
                output.writeInt64(3, j);
            }
            if (!this.path.equals("")) {
                output.writeString(4, this.path);
            }
            if (!this.hash.equals("")) {
                output.writeString(5, this.hash);
            }
            super.writeTo(output);
        }
    }
}
