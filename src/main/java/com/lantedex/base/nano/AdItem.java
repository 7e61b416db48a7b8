/*
 * Holds one advertising record as a protobuf-nano message with thirteen string fields and a
 * repeated list of AdUnit messages, and converts it to and from the protobuf wire format. The
 * constructor calls clear(), which sets every string to "" and the list to a shared empty array,
 * so the equals checks later never see null. parseFrom creates a fresh instance and passes the
 * input to mergeFrom, which reads one tag at a time until the end. computeSerializedSize and
 * writeTo walk the fields in the same field-number order with the same skip rules, so the
 * predicted size matches the bytes written.
 */
package com.lantedex.base.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class AdItem extends MessageNano {
    /**
     * Single zero-length array shared by every caller of emptyArray(). It is volatile so that a
     * thread reading it outside the lock sees the fully built array.
     */
    private static volatile AdItem[] emptyArrayCache;
    public AdUnit[] assets;
    public String category;
    public String content;
    public String extra;
    public String imageUrl;
    public String link;
    public String name;
    public String packageName;
    public String subtitle;
    public String tag;
    public String title;
    public String token;
    public String type;
    public String version;

    public AdItem() {
        // Sets every String to "" first. If they were left null, the equals calls in
        // computeSerializedSize and writeTo would throw NullPointerException.
        clear();
    }

    /**
     * Always starts from a new, cleared instance, so nothing from an earlier parse is merged in.
     * Malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static AdItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdItem(), data);
    }

    public static AdItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AdItem().mergeFrom(input);
    }

    public static AdItem[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Second null test inside the lock. Without it, two threads that both saw null at
                // the outer test would each create an array.
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AdItem[0];
                }
            }
        }
        return emptyArrayCache;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A string equal to "" is left out of the size, just as writeTo leaves it out of the
        // output. A string that a caller set to null throws here, so assign "" to clear a field.
        if (!this.name.equals("")) {
            // computeStringSize counts the tag, the length prefix and the UTF-8 bytes: a name of
            // "abc" gives 1 tag byte + 1 length byte + 3 = 5.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (!this.type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.type);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
        }
        if (!this.link.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.link);
        }
        if (!this.subtitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.subtitle);
        }
        if (!this.imageUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.imageUrl);
        }
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.packageName);
        }
        if (!this.version.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.version);
        }
        AdUnit[] adUnitArr = this.assets;
        // Tolerates a null array and null elements and counts only the non-null AdUnits. writeTo
        // applies the same rule, so the two stay in step.
        if (adUnitArr != null && adUnitArr.length > 0) {
            int i = 0;
            while (true) {
                AdUnit[] adUnitArr2 = this.assets;
                if (i >= adUnitArr2.length) {
                    break;
                }
                AdUnit adUnit = adUnitArr2[i];
                if (adUnit != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, adUnit);
                }
                i++;
            }
        }
        if (!this.category.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.category);
        }
        if (!this.tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.tag);
        }
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.content);
        }
        if (!this.extra.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.extra);
        }
        return !this.token.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(14, this.token) : size;
    }

    public AdItem clear() {
        this.name = "";
        this.type = "";
        this.title = "";
        this.link = "";
        this.subtitle = "";
        this.imageUrl = "";
        this.packageName = "";
        this.version = "";
        this.assets = AdUnit.emptyArray();
        this.category = "";
        this.tag = "";
        this.content = "";
        this.extra = "";
        this.token = "";
        // -1 marks the size cached by MessageNano as stale, so the next size query recomputes it
        // after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public AdItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is (field number << 3) | wire type, and every known field here is wire type
            // 2 (length-delimited): field 1 gives 10, field 9 gives 74 and field 14 gives 114. A
            // string field seen twice keeps the last value read.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    this.type = input.readString();
                    break;
                case 26:
                    this.title = input.readString();
                    break;
                case 34:
                    this.link = input.readString();
                    break;
                case 42:
                    this.subtitle = input.readString();
                    break;
                case 50:
                    this.imageUrl = input.readString();
                    break;
                case 58:
                    this.packageName = input.readString();
                    break;
                case 66:
                    this.version = input.readString();
                    break;
                case 74:
                    // append all consecutive entries of this repeated field to the existing array
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    AdUnit[] adUnitArr = this.assets;
                    int i = adUnitArr == null ? 0 : adUnitArr.length;
                    // Example: 2 assets kept from earlier input plus a run of 3 entries give a
                    // 5-slot array. Slots 0 and 1 are copied and slots 2 to 4 are parsed.
                    AdUnit[] newArray = new AdUnit[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.assets, 0, newArray, 0, i);
                    }
                    // Every entry but the last is followed by readTag, which consumes the next
                    // tag-74 header of the run. The last entry is read after the loop without it,
                    // so the outer readTag picks up whatever tag follows the run.
                    while (i < newArray.length - 1) {
                        newArray[i] = new AdUnit();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new AdUnit();
                    input.readMessage(newArray[i]);
                    this.assets = newArray;
                    break;
                case 82:
                    this.category = input.readString();
                    break;
                case 90:
                    this.tag = input.readString();
                    break;
                case 98:
                    this.content = input.readString();
                    break;
                case 106:
                    this.extra = input.readString();
                    break;
                case 114:
                    this.token = input.readString();
                    break;
                default:
                    // Skips a field with an unknown tag. A false return means an end-group tag was
                    // met, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Uses the same order and skip rules as computeSerializedSize. Changing one without the
        // other would make a nested length prefix disagree with the bytes written.
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (!this.type.equals("")) {
            output.writeString(2, this.type);
        }
        if (!this.title.equals("")) {
            output.writeString(3, this.title);
        }
        if (!this.link.equals("")) {
            output.writeString(4, this.link);
        }
        if (!this.subtitle.equals("")) {
            output.writeString(5, this.subtitle);
        }
        if (!this.imageUrl.equals("")) {
            output.writeString(6, this.imageUrl);
        }
        if (!this.packageName.equals("")) {
            output.writeString(7, this.packageName);
        }
        if (!this.version.equals("")) {
            output.writeString(8, this.version);
        }
        AdUnit[] adUnitArr = this.assets;
        if (adUnitArr != null && adUnitArr.length > 0) {
            int i = 0;
            while (true) {
                AdUnit[] adUnitArr2 = this.assets;
                if (i >= adUnitArr2.length) {
                    break;
                }
                AdUnit adUnit = adUnitArr2[i];
                if (adUnit != null) {
                    output.writeMessage(9, adUnit);
                }
                i++;
            }
        }
        if (!this.category.equals("")) {
            output.writeString(10, this.category);
        }
        if (!this.tag.equals("")) {
            output.writeString(11, this.tag);
        }
        if (!this.content.equals("")) {
            output.writeString(12, this.content);
        }
        if (!this.extra.equals("")) {
            output.writeString(13, this.extra);
        }
        if (!this.token.equals("")) {
            output.writeString(14, this.token);
        }
        super.writeTo(output);
    }
}
