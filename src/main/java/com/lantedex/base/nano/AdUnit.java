/*
 * Describes one entry of eleven numbered fields in the protobuf nano wire format: seven strings,
 * two 64-bit times, and two optional nested messages, an AdSlotGroup at field 8 and a
 * ProfileMessage at field 11. On output, strings and times are skipped when empty or zero, and
 * nested messages when null. mergeFrom(input) overwrites scalars. Repeated occurrences of field 8
 * or 11 are merged into the one existing nested instance, which is created on first sight.
 * AdConfig holds these entries in its repeated field 24.
 */
package com.lantedex.base.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class AdUnit extends MessageNano {
    private static volatile AdUnit[] emptyArrayCache;
    public long endTime;
    public String label;
    public String name;
    /**
     * Field 8. Null means absent and costs nothing. A non-null but empty group is still written,
     * as a tag plus a zero length, 2 bytes.
     */
    public AdSlotGroup payload;
    public String mimeType;
    public String checksum;
    public String hash;
    public String url;
    public String type;

    public ProfileMessage metadata;
    public long startTime;

    public AdUnit() {
        clear();
    }

    public static AdUnit parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdUnit(), data);
    }

    public static AdUnit parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AdUnit().mergeFrom(input);
    }

    public static AdUnit[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AdUnit[0];
                }
            }
        }
        return emptyArrayCache;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
        }
        if (!this.type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.type);
        }
        // Example: startTime 1 costs 2 bytes (tag 32 and one varint byte), while -1 costs 11,
        // since a negative int64 takes ten varint bytes.
        if (this.startTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.startTime);
        }
        if (this.endTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.endTime);
        }
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.url);
        }
        if (!this.hash.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.hash);
        }
        if (this.payload != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.payload);
        }
        if (!this.mimeType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.mimeType);
        }
        if (!this.checksum.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.checksum);
        }
        // The early return is the same as adding, since metadata is the last field.
        if (this.metadata != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(11, this.metadata);
        }
        return size;
    }

    /**
     * Strings reset to "" and nested messages to null. computeSerializedSize() and writeTo(output) call equals on every
     * string, so no string may be null, while payload and metadata may be.
     */
    public AdUnit clear() {
        this.name = "";
        this.label = "";
        this.type = "";
        this.startTime = 0;
        this.endTime = 0;
        this.url = "";
        this.hash = "";
        this.payload = null;
        this.mimeType = "";
        this.checksum = "";
        this.metadata = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public AdUnit mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    this.label = input.readString();
                    break;
                case 26:
                    this.type = input.readString();
                    break;
                // 32 = 4 << 3 | 0, a varint; likewise 40 for endTime.
                case 32:
                    this.startTime = input.readInt64();
                    break;
                case 40:
                    this.endTime = input.readInt64();
                    break;
                case 50:
                    this.url = input.readString();
                    break;
                case 58:
                    this.hash = input.readString();
                    break;
                // 66 = 8 << 3 | 2. The existing payload is reused, so a second field 8 record
                // merges into the first and its arrays are appended to, not replaced.
                case 66:
                    if (this.payload == null) {
                        this.payload = new AdSlotGroup();
                    }
                    input.readMessage(this.payload);
                    break;
                case 74:
                    this.mimeType = input.readString();
                    break;
                case 82:
                    this.checksum = input.readString();
                    break;
                // Field 11 follows the same create-once-then-merge rule for metadata.
                case 90:
                    if (this.metadata == null) {
                        this.metadata = new ProfileMessage();
                    }
                    input.readMessage(this.metadata);
                    break;
                // Unknown tags are skipped. A tag that parseUnknownField rejects returns the
                // message as read so far.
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
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (!this.label.equals("")) {
            output.writeString(2, this.label);
        }
        if (!this.type.equals("")) {
            output.writeString(3, this.type);
        }
        // Zero times are omitted, as in computeSerializedSize(), so a reader cannot tell 0 from
        // absent.
        if (this.startTime != 0) {
            output.writeInt64(4, this.startTime);
        }
        if (this.endTime != 0) {
            output.writeInt64(5, this.endTime);
        }
        if (!this.url.equals("")) {
            output.writeString(6, this.url);
        }
        if (!this.hash.equals("")) {
            output.writeString(7, this.hash);
        }
        // Nested messages are written behind a length prefix taken from their own serialized size.
        if (this.payload != null) {
            output.writeMessage(8, this.payload);
        }
        if (!this.mimeType.equals("")) {
            output.writeString(9, this.mimeType);
        }
        if (!this.checksum.equals("")) {
            output.writeString(10, this.checksum);
        }
        if (this.metadata != null) {
            output.writeMessage(11, this.metadata);
        }
        super.writeTo(output);
    }
}
