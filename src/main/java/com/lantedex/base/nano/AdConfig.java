/*
 * Holds one top-level record of 26 numbered fields in the protobuf nano wire format. Of these, 22
 * strings and a 64-bit timestamp are singular, while fields 4, 24 and 25 repeat AdResponse, AdUnit
 * and RecordMessage entries. The constructor calls clear(), so every string starts as "" and every
 * array as a shared zero-length array. mergeFrom(input) then overwrites singular fields and
 * appends to the arrays as tags arrive. computeSerializedSize() and writeTo(output) walk the
 * fields in the same order under the same skip rules, so that the reported size matches the bytes
 * written.
 */
package com.lantedex.base.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Field declarations follow no wire order. The number each field uses is fixed only by the
 * constants in computeSerializedSize(), mergeFrom(input) and writeTo(output), and those three must
 * stay in step.
 */
public final class AdConfig extends MessageNano {
    private static volatile AdConfig[] emptyArrayCache;
    public String advertiser;
    public RecordMessage[] extras;
    public AdUnit[] details;
    public String currency;
    public String price;
    public String locale;
    public String impressionUrl;
    public String category;
    public String videoUrl;
    public String region;
    public String bundleId;
    public String platform;
    public String iconUrl;
    public String description;
    public String footer;
    public String sdkVersion;
    public String title;
    public String imageUrl;
    public String appVersion;
    public String landingUrl;
    public String storeUrl;

    /**
     * Field 4. Each non-null entry is sized and written as its own length-delimited record and
     * null entries are skipped. mergeFrom(input) only appends to this array.
     */
    public AdResponse[] slots;
    public String campaignId;
    public String clickUrl;
    public String creativeId;
    /**
     * Field 3, encoded as a plain varint. A negative value takes ten bytes of payload, since int64
     * is not zigzag-encoded.
     */
    public long timestamp;

    /**
     * Calling clear() here keeps every string non-null before the first merge, size or write.
     */
    public AdConfig() {
        clear();
    }

    /**
     * Builds a fresh, cleared instance and merges the whole byte array into it. Malformed bytes
     * surface as InvalidProtocolBufferNanoException.
     */
    public static AdConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdConfig(), data);
    }

    /**
     * Reads from the stream's current position and stops wherever mergeFrom(input) stops: at tag 0
     * or at a tag parseUnknownField rejects.
     */
    public static AdConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AdConfig().mergeFrom(input);
    }

    /**
     * Returns one zero-length array shared by every caller, created once under a lock on InternalNano.LAZY_INIT_LOCK. The
     * field is volatile so that the unlocked first check sees a fully built array. The array has
     * no elements to change, so clear() can hand it out without allocating.
     */
    public static AdConfig[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AdConfig[0];
                }
            }
        }
        return emptyArrayCache;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the superclass's count. For each non-default field it adds the tag, any
        // length prefix and the payload.
        int size = super.computeSerializedSize();
        // Example: campaignId "abc" costs 1 tag byte (10), 1 length byte and 3 content bytes, 5 in
        // all. An empty value adds nothing because it is not written.
        if (!this.campaignId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.campaignId);
        }
        if (!this.creativeId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.creativeId);
        }
        // Example: timestamp 300 needs 9 bits, so its varint is 2 bytes plus a 1-byte tag, 3 in
        // all.
        if (this.timestamp != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
        }
        // Each entry adds its own tag and length prefix, so 3 slots cost 3 tags. A null entry adds
        // nothing, matching writeTo(output).
        if (this.slots != null && this.slots.length > 0) {
            for (int i = 0; i < this.slots.length; i++) {
                AdResponse element = this.slots[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (!this.region.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.region);
        }
        if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.locale);
        }
        if (!this.platform.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.platform);
        }
        if (!this.appVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.appVersion);
        }
        if (!this.sdkVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.sdkVersion);
        }
        if (!this.bundleId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.bundleId);
        }
        if (!this.storeUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.storeUrl);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.title);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.description);
        }
        if (!this.imageUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.imageUrl);
        }
        if (!this.iconUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.iconUrl);
        }
        // From field 16 on, the tag value is at least 128 and takes two varint bytes. So
        // landingUrl "abc" costs 6 bytes, where the same string in field 1 costs 5.
        if (!this.landingUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.landingUrl);
        }
        if (!this.clickUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(17, this.clickUrl);
        }
        if (!this.impressionUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(18, this.impressionUrl);
        }
        if (!this.videoUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(19, this.videoUrl);
        }
        if (!this.category.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(20, this.category);
        }
        if (!this.advertiser.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(21, this.advertiser);
        }
        if (!this.price.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(22, this.price);
        }
        if (!this.currency.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(23, this.currency);
        }
        // Field 24 AdUnit entries. Each carries a two-byte tag, since 194 exceeds 127.
        if (this.details != null && this.details.length > 0) {
            for (int i2 = 0; i2 < this.details.length; i2++) {
                AdUnit element2 = this.details[i2];
                if (element2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(24, element2);
                }
            }
        }
        if (this.extras != null && this.extras.length > 0) {
            for (int i3 = 0; i3 < this.extras.length; i3++) {
                RecordMessage element3 = this.extras[i3];
                if (element3 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(25, element3);
                }
            }
        }
        if (!this.footer.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(26, this.footer);
        }
        // The total must equal the bytes writeTo(output) emits. Changing a condition or field
        // number in one method but not the other breaks that.
        return size;
    }

    /**
     * Resets every field to its default and leaves no string null. computeSerializedSize() and writeTo(output) call equals
     * on each string with no null check, so a string set to null by a caller throws
     * NullPointerException when sizing or writing.
     */
    public AdConfig clear() {
        this.campaignId = "";
        this.creativeId = "";
        this.timestamp = 0;
        // Arrays reset to each type's shared zero-length array, so clearing allocates nothing and
        // a later merge copies nothing before appending at index 0.
        this.slots = AdResponse.emptyArray();
        this.region = "";
        this.locale = "";
        this.platform = "";
        this.appVersion = "";
        this.sdkVersion = "";
        this.bundleId = "";
        this.storeUrl = "";
        this.title = "";
        this.description = "";
        this.imageUrl = "";
        this.iconUrl = "";
        this.landingUrl = "";
        this.clickUrl = "";
        this.impressionUrl = "";
        this.videoUrl = "";
        this.category = "";
        this.advertiser = "";
        this.price = "";
        this.currency = "";
        this.details = AdUnit.emptyArray();
        this.extras = RecordMessage.emptyArray();
        this.footer = "";
        // -1 marks the cached serialized size as not computed, so a size cached before the reset
        // is not reused.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public AdConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each pass reads one tag, whose low three bits are the wire type and the rest the field
        // number, and dispatches on the whole value.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag() returns 0 at the end of the input, which ends the merge.
                case 0:
                    return this;
                // 10 = field 1 << 3 | wire type 2 (length-delimited). A repeated singular tag
                // overwrites the earlier value, so the last occurrence wins.
                case 10:
                    this.campaignId = input.readString();
                    break;
                case 18:
                    this.creativeId = input.readString();
                    break;
                // 24 = field 3 << 3 | wire type 0 (varint).
                case 24:
                    this.timestamp = input.readInt64();
                    break;
                case 34:
                    // Append the consecutive repeated entries to the existing array
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    // Example: with 2 slots present and arrayLength 3, the new array holds 5.
                    // Indices 0 and 1 are copied. Indices 2 and 3 are each read and then followed
                    // by an input.readTag() call whose result is discarded. Index 4 is read last with no
                    // such call, so the outer loop's input.readTag() reads whatever follows.
                    int i = this.slots == null ? 0 : this.slots.length;
                    // The count from getRepeatedFieldArrayLength includes the record whose tag was
                    // just read, so the new array always has room for at least that one.
                    AdResponse[] newArray = new AdResponse[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.slots, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new AdResponse();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new AdResponse();
                    input.readMessage(newArray[i]);
                    this.slots = newArray;
                    break;
                case 42:
                    this.region = input.readString();
                    break;
                case 50:
                    this.locale = input.readString();
                    break;
                case 58:
                    this.platform = input.readString();
                    break;
                case 66:
                    this.appVersion = input.readString();
                    break;
                case 74:
                    this.sdkVersion = input.readString();
                    break;
                case 82:
                    this.bundleId = input.readString();
                    break;
                case 90:
                    this.storeUrl = input.readString();
                    break;
                case 98:
                    this.title = input.readString();
                    break;
                case 106:
                    this.description = input.readString();
                    break;
                case 114:
                    this.imageUrl = input.readString();
                    break;
                case 122:
                    this.iconUrl = input.readString();
                    break;
                // 130 = 16 << 3 | 2, the first tag in this switch whose varint spans two bytes.
                case 130:
                    this.landingUrl = input.readString();
                    break;
                case 138:
                    this.clickUrl = input.readString();
                    break;
                case 146:
                    this.impressionUrl = input.readString();
                    break;
                case 154:
                    this.videoUrl = input.readString();
                    break;
                case 162:
                    this.category = input.readString();
                    break;
                case 170:
                    this.advertiser = input.readString();
                    break;
                case 178:
                    this.price = input.readString();
                    break;
                case 186:
                    this.currency = input.readString();
                    break;
                // Tag 194 (field 24) uses the same scheme as tag 34 to build AdUnit entries. If
                // details is null, copying is skipped and filling starts at 0.
                case 194:
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 194);
                    int i2 = this.details == null ? 0 : this.details.length;
                    AdUnit[] newArray2 = new AdUnit[(i2 + arrayLength2)];
                    if (i2 != 0) {
                        System.arraycopy(this.details, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new AdUnit();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new AdUnit();
                    input.readMessage(newArray2[i2]);
                    this.details = newArray2;
                    break;
                // Tag 202 (field 25) appends RecordMessage entries the same way.
                case 202:
                    int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 202);
                    int i3 = this.extras == null ? 0 : this.extras.length;
                    RecordMessage[] newArray3 = new RecordMessage[(i3 + arrayLength3)];
                    if (i3 != 0) {
                        System.arraycopy(this.extras, 0, newArray3, 0, i3);
                    }
                    while (i3 < newArray3.length - 1) {
                        newArray3[i3] = new RecordMessage();
                        input.readMessage(newArray3[i3]);
                        input.readTag();
                        i3++;
                    }
                    newArray3[i3] = new RecordMessage();
                    input.readMessage(newArray3[i3]);
                    this.extras = newArray3;
                    break;
                // 210 = 26 << 3 | 2.
                case 210:
                    this.footer = input.readString();
                    break;
                // Unrecognised tags are skipped by parseUnknownField. When it returns false, as
                // for an end-group tag, the merge stops and returns what has been read so far.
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
        // Fields are written in ascending field number, in the same order and under the same
        // emptiness tests as computeSerializedSize().
        if (!this.campaignId.equals("")) {
            output.writeString(1, this.campaignId);
        }
        if (!this.creativeId.equals("")) {
            output.writeString(2, this.creativeId);
        }
        // A timestamp of 0 is never written, matching computeSerializedSize().
        if (this.timestamp != 0) {
            output.writeInt64(3, this.timestamp);
        }
        // Null slots entries are skipped here as in sizing, and an empty array writes nothing.
        if (this.slots != null && this.slots.length > 0) {
            for (int i = 0; i < this.slots.length; i++) {
                AdResponse element = this.slots[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (!this.region.equals("")) {
            output.writeString(5, this.region);
        }
        if (!this.locale.equals("")) {
            output.writeString(6, this.locale);
        }
        if (!this.platform.equals("")) {
            output.writeString(7, this.platform);
        }
        if (!this.appVersion.equals("")) {
            output.writeString(8, this.appVersion);
        }
        if (!this.sdkVersion.equals("")) {
            output.writeString(9, this.sdkVersion);
        }
        if (!this.bundleId.equals("")) {
            output.writeString(10, this.bundleId);
        }
        if (!this.storeUrl.equals("")) {
            output.writeString(11, this.storeUrl);
        }
        if (!this.title.equals("")) {
            output.writeString(12, this.title);
        }
        if (!this.description.equals("")) {
            output.writeString(13, this.description);
        }
        if (!this.imageUrl.equals("")) {
            output.writeString(14, this.imageUrl);
        }
        if (!this.iconUrl.equals("")) {
            output.writeString(15, this.iconUrl);
        }
        if (!this.landingUrl.equals("")) {
            output.writeString(16, this.landingUrl);
        }
        if (!this.clickUrl.equals("")) {
            output.writeString(17, this.clickUrl);
        }
        if (!this.impressionUrl.equals("")) {
            output.writeString(18, this.impressionUrl);
        }
        if (!this.videoUrl.equals("")) {
            output.writeString(19, this.videoUrl);
        }
        if (!this.category.equals("")) {
            output.writeString(20, this.category);
        }
        if (!this.advertiser.equals("")) {
            output.writeString(21, this.advertiser);
        }
        if (!this.price.equals("")) {
            output.writeString(22, this.price);
        }
        if (!this.currency.equals("")) {
            output.writeString(23, this.currency);
        }
        if (this.details != null && this.details.length > 0) {
            for (int i2 = 0; i2 < this.details.length; i2++) {
                AdUnit element2 = this.details[i2];
                if (element2 != null) {
                    output.writeMessage(24, element2);
                }
            }
        }
        if (this.extras != null && this.extras.length > 0) {
            for (int i3 = 0; i3 < this.extras.length; i3++) {
                RecordMessage element3 = this.extras[i3];
                if (element3 != null) {
                    output.writeMessage(25, element3);
                }
            }
        }
        if (!this.footer.equals("")) {
            output.writeString(26, this.footer);
        }
        // Anything the superclass writes comes after all declared fields.
        super.writeTo(output);
    }
}
