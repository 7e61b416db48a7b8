/*
 * Carries a response envelope as a protobuf-nano message: twelve string fields, two repeated lists
 * (AdItem as field 6, AdUnit as field 7) and an optional StringPair header as field 8. The
 * constructor calls clear(), so strings start as "" and lists as shared empty arrays, which the
 * equals checks in the size and write paths need. Parsing goes through parseFrom into mergeFrom,
 * which grows each list by appending runs of entries and merges repeated header occurrences into
 * one object. computeSerializedSize and writeTo apply identical field order and skip rules, and
 * each nested message is sized and written by its own methods.
 */
package com.lantedex.base.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class AdResponse extends MessageNano {
    /**
     * Zero-length array built once by emptyArray() and shared. It is volatile so the unlocked read
     * sees it fully built.
     */
    private static volatile AdResponse[] emptyArrayCache;
    public String status;
    public String message;
    public String requestId;
    public String timestamp;
    public String sessionId;
    public AdItem[] ads;
    public AdUnit[] assets;
    /**
     * Field 8, and the only field here that clear() sets to null. A null header is neither counted
     * nor written.
     */
    public StringPair header;
    public String adUnitId;
    public String placement;
    public String country;
    public String deviceModel;
    public String osVersion;
    public String sdkVersion;
    public String appId;

    public AdResponse() {
        // Needed before any size or write call, because those call equals on every string field
        // and a null one would throw.
        clear();
    }

    public static AdResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdResponse(), data);
    }

    public static AdResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AdResponse().mergeFrom(input);
    }

    public static AdResponse[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AdResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Empty strings add nothing here and writeTo does not write them. Example: a status of
        // "ok" adds 1 tag byte + 1 length byte + 2 = 4.
        if (!this.status.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.status);
        }
        if (!this.message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }
        if (!this.requestId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.requestId);
        }
        if (!this.timestamp.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.timestamp);
        }
        if (!this.sessionId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.sessionId);
        }
        AdItem[] adItemArr = this.ads;
        // Each non-null AdItem adds a tag byte for field 6, a varint of its own serialized size,
        // and that size. Null entries are skipped.
        if (adItemArr != null && adItemArr.length > 0) {
            int i = 0;
            while (true) {
                AdItem[] adItemArr2 = this.ads;
                if (i >= adItemArr2.length) {
                    break;
                }
                AdItem adItem = adItemArr2[i];
                if (adItem != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, adItem);
                }
                i++;
            }
        }
        AdUnit[] adUnitArr = this.assets;
        if (adUnitArr != null && adUnitArr.length > 0) {
            int i2 = 0;
            while (true) {
                AdUnit[] adUnitArr2 = this.assets;
                if (i2 >= adUnitArr2.length) {
                    break;
                }
                AdUnit adUnit = adUnitArr2[i2];
                if (adUnit != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, adUnit);
                }
                i2++;
            }
        }
        StringPair stringPair = this.header;
        // A header is counted even when its key and value are both empty, because only null leaves
        // it out.
        if (stringPair != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, stringPair);
        }
        if (!this.adUnitId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.adUnitId);
        }
        if (!this.placement.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.placement);
        }
        if (!this.country.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.country);
        }
        if (!this.deviceModel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.deviceModel);
        }
        if (!this.osVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.osVersion);
        }
        if (!this.sdkVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.sdkVersion);
        }
        return !this.appId.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(15, this.appId) : size;
    }

    public AdResponse clear() {
        this.status = "";
        this.message = "";
        this.requestId = "";
        this.timestamp = "";
        this.sessionId = "";
        // Both lists get the shared empty arrays from AdItem and AdUnit. After clear they are
        // non-null and zero-length, so the size and write loops do nothing for them.
        this.ads = AdItem.emptyArray();
        this.assets = AdUnit.emptyArray();
        this.header = null;
        this.adUnitId = "";
        this.placement = "";
        this.country = "";
        this.deviceModel = "";
        this.osVersion = "";
        this.sdkVersion = "";
        this.appId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public AdResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Every field here is length-delimited, so each tag is (field number << 3) | 2: status
            // is 10, ads 50, assets 58, header 66 and appId 122. A repeated string field keeps the
            // last value read.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.status = input.readString();
                    break;
                case 18:
                    this.message = input.readString();
                    break;
                case 26:
                    this.requestId = input.readString();
                    break;
                case 34:
                    this.timestamp = input.readString();
                    break;
                case 42:
                    this.sessionId = input.readString();
                    break;
                case 50:
                    // append all consecutive entries of this repeated field to the existing array
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    AdItem[] adItemArr = this.ads;
                    int i = adItemArr == null ? 0 : adItemArr.length;
                    // Example: 1 AdItem from an earlier merge plus a run of 4 gives 5 slots. Slot
                    // 0 is copied and slots 1 to 4 are parsed.
                    AdItem[] newArray = new AdItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.ads, 0, newArray, 0, i);
                    }
                    // readTag after each entry but the last consumes the repeated tag-50 header.
                    // The last entry skips it, so the outer loop reads the tag that follows the
                    // run.
                    while (i < newArray.length - 1) {
                        newArray[i] = new AdItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new AdItem();
                    input.readMessage(newArray[i]);
                    this.ads = newArray;
                    break;
                case 58:
                    // Same append pattern for assets with tag 58: existing elements are kept, the
                    // run is added after them, and the shared empty array is replaced rather than
                    // written into.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    AdUnit[] adUnitArr = this.assets;
                    int i2 = adUnitArr == null ? 0 : adUnitArr.length;
                    AdUnit[] newArray2 = new AdUnit[i2 + arrayLength2];
                    if (i2 != 0) {
                        System.arraycopy(this.assets, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new AdUnit();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new AdUnit();
                    input.readMessage(newArray2[i2]);
                    this.assets = newArray2;
                    break;
                case 66:
                    // A second header occurrence is merged into the existing StringPair instead of
                    // replacing it, so a later key or value overwrites only the fields it carries.
                    // The object is created only the first time.
                    if (this.header == null) {
                        this.header = new StringPair();
                    }
                    input.readMessage(this.header);
                    break;
                case 74:
                    this.adUnitId = input.readString();
                    break;
                case 82:
                    this.placement = input.readString();
                    break;
                case 90:
                    this.country = input.readString();
                    break;
                case 98:
                    this.deviceModel = input.readString();
                    break;
                case 106:
                    this.osVersion = input.readString();
                    break;
                case 114:
                    this.sdkVersion = input.readString();
                    break;
                // Field 15 with wire type 2: (15 << 3) | 2 = 122.
                case 122:
                    this.appId = input.readString();
                    break;
                default:
                    // Unknown tags are skipped. False means an end-group tag, which ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes in the same order and with the same skips as computeSerializedSize. The two must
        // change together, or a nested length prefix will not match the bytes.
        if (!this.status.equals("")) {
            output.writeString(1, this.status);
        }
        if (!this.message.equals("")) {
            output.writeString(2, this.message);
        }
        if (!this.requestId.equals("")) {
            output.writeString(3, this.requestId);
        }
        if (!this.timestamp.equals("")) {
            output.writeString(4, this.timestamp);
        }
        if (!this.sessionId.equals("")) {
            output.writeString(5, this.sessionId);
        }
        AdItem[] adItemArr = this.ads;
        if (adItemArr != null && adItemArr.length > 0) {
            int i = 0;
            while (true) {
                AdItem[] adItemArr2 = this.ads;
                if (i >= adItemArr2.length) {
                    break;
                }
                AdItem adItem = adItemArr2[i];
                if (adItem != null) {
                    output.writeMessage(6, adItem);
                }
                i++;
            }
        }
        AdUnit[] adUnitArr = this.assets;
        if (adUnitArr != null && adUnitArr.length > 0) {
            int i2 = 0;
            while (true) {
                AdUnit[] adUnitArr2 = this.assets;
                if (i2 >= adUnitArr2.length) {
                    break;
                }
                AdUnit adUnit = adUnitArr2[i2];
                if (adUnit != null) {
                    output.writeMessage(7, adUnit);
                }
                i2++;
            }
        }
        // Written whenever the header is non-null, even with both strings empty, which gives a
        // zero-length field 8.
        StringPair stringPair = this.header;
        if (stringPair != null) {
            output.writeMessage(8, stringPair);
        }
        if (!this.adUnitId.equals("")) {
            output.writeString(9, this.adUnitId);
        }
        if (!this.placement.equals("")) {
            output.writeString(10, this.placement);
        }
        if (!this.country.equals("")) {
            output.writeString(11, this.country);
        }
        if (!this.deviceModel.equals("")) {
            output.writeString(12, this.deviceModel);
        }
        if (!this.osVersion.equals("")) {
            output.writeString(13, this.osVersion);
        }
        if (!this.sdkVersion.equals("")) {
            output.writeString(14, this.sdkVersion);
        }
        if (!this.appId.equals("")) {
            output.writeString(15, this.appId);
        }
        super.writeTo(output);
    }
}
