/*
 * Holds fifteen string fields numbered 1 to 15 and converts them to and from the protocol buffer
 * wire format through the nano runtime. Every field uses the same rule. reset makes it empty, and
 * an empty value is left out by computeSerializedSize and writeTo. mergeFrom overwrites a field
 * whenever its tag appears, so the last occurrence wins. Size and write walk the fields in the
 * same order, so the computed size matches the bytes written.
 */
package com.lantedex.base.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ProfileMessage extends MessageNano {

    /**
     * Shared zero-length array from emptyArray, created once under the library's lazy-init lock;
     * volatile makes the double check safe to read without the lock.
     */
    private static volatile ProfileMessage[] cachedEmptyArray;
    public String deviceId;
    public String model;
    public String brand;
    public String osVersion;
    public String sdkVersion;
    public String locale;
    public String timezone;
    public String networkType;
    public String carrier;
    public String screenSize;
    public String appVersion;
    public String bundleId;
    public String installId;
    public String userAgent;
    public String region;

    public ProfileMessage() {
        // reset runs here so every string starts non-null; the equals calls in the size and write
        // paths depend on that.
        reset();
    }

    public static ProfileMessage[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new ProfileMessage[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public static ProfileMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new ProfileMessage(), data);
    }

    public static ProfileMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ProfileMessage().mergeFrom(input);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: deviceId "abc" costs 5 bytes, one tag byte, one length byte and three UTF-8
        // bytes; a multibyte character counts by its encoded bytes.
        if (!this.deviceId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
        }
        if (!this.model.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.model);
        }
        if (!this.brand.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.brand);
        }
        if (!this.osVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.osVersion);
        }
        if (!this.sdkVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.sdkVersion);
        }
        if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.locale);
        }
        if (!this.timezone.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.timezone);
        }
        if (!this.networkType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.networkType);
        }
        if (!this.carrier.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.carrier);
        }
        if (!this.screenSize.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.screenSize);
        }
        if (!this.appVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.appVersion);
        }
        if (!this.bundleId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.bundleId);
        }
        if (!this.installId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.installId);
        }
        if (!this.userAgent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.userAgent);
        }
        if (!this.region.equals("")) {
            // Field 15 still fits a one-byte tag; a 16th field would need a two-byte tag.
            size += CodedOutputByteBufferNano.computeStringSize(15, this.region);
        }
        return size;
    }

    public ProfileMessage reset() {
        this.deviceId = "";
        this.model = "";
        this.brand = "";
        this.osVersion = "";
        this.sdkVersion = "";
        this.locale = "";
        this.timezone = "";
        this.networkType = "";
        this.carrier = "";
        this.screenSize = "";
        this.appVersion = "";
        this.bundleId = "";
        this.installId = "";
        this.userAgent = "";
        this.region = "";
        // -1 marks the cached size as stale, so the next query recomputes it from the fields just
        // reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ProfileMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each case tag is field number times 8 plus wire type 2, for example 15 * 8 + 2 = 122
            // for region; a tag with another wire type for a known field goes to default.
            switch (tag) {
                case 0:
                    // readTag gives 0 once the input is exhausted.
                    return this;
                case 10:
                    this.deviceId = input.readString();
                    break;
                case 18:
                    this.model = input.readString();
                    break;
                case 26:
                    this.brand = input.readString();
                    break;
                case 34:
                    this.osVersion = input.readString();
                    break;
                case 42:
                    this.sdkVersion = input.readString();
                    break;
                case 50:
                    this.locale = input.readString();
                    break;
                case 58:
                    this.timezone = input.readString();
                    break;
                case 66:
                    this.networkType = input.readString();
                    break;
                case 74:
                    this.carrier = input.readString();
                    break;
                case 82:
                    this.screenSize = input.readString();
                    break;
                case 90:
                    this.appVersion = input.readString();
                    break;
                case 98:
                    this.bundleId = input.readString();
                    break;
                case 106:
                    this.installId = input.readString();
                    break;
                case 114:
                    this.userAgent = input.readString();
                    break;
                case 122:
                    this.region = input.readString();
                    break;
                default:
                    // Skips fields this class does not know; false means an end-group tag, which
                    // ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Write order must match the size computation above, because the runtime may size buffers
        // from it.
        if (!this.deviceId.equals("")) {
            output.writeString(1, this.deviceId);
        }
        if (!this.model.equals("")) {
            output.writeString(2, this.model);
        }
        if (!this.brand.equals("")) {
            output.writeString(3, this.brand);
        }
        if (!this.osVersion.equals("")) {
            output.writeString(4, this.osVersion);
        }
        if (!this.sdkVersion.equals("")) {
            output.writeString(5, this.sdkVersion);
        }
        if (!this.locale.equals("")) {
            output.writeString(6, this.locale);
        }
        if (!this.timezone.equals("")) {
            output.writeString(7, this.timezone);
        }
        if (!this.networkType.equals("")) {
            output.writeString(8, this.networkType);
        }
        if (!this.carrier.equals("")) {
            output.writeString(9, this.carrier);
        }
        if (!this.screenSize.equals("")) {
            output.writeString(10, this.screenSize);
        }
        if (!this.appVersion.equals("")) {
            output.writeString(11, this.appVersion);
        }
        if (!this.bundleId.equals("")) {
            output.writeString(12, this.bundleId);
        }
        if (!this.installId.equals("")) {
            output.writeString(13, this.installId);
        }
        if (!this.userAgent.equals("")) {
            output.writeString(14, this.userAgent);
        }
        if (!this.region.equals("")) {
            output.writeString(15, this.region);
        }
        // The base class adds its own output last; for a plain MessageNano it writes nothing.
        super.writeTo(output);
    }
}
