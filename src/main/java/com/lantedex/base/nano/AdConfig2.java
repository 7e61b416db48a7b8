/*
 * Defines protobuf nano message classes for an ad configuration. AdConfig2 holds three strings, an
 * int, three nested messages and a repeated list of SlotItem. Campaign, with its own CampaignLabel
 * and GeoPoint, TrackingInfo and AdTarget hold only scalar fields and nested messages. Every class
 * follows one cycle: clear() sets defaults; computeSerializedSize() and writeTo(output) skip
 * default-valued fields and emit the rest in field-number order; mergeFrom(input) reads tags until
 * end of input and dispatches on values built as the field number shifted left three bits plus the
 * wire type. A parent delegates to each child through computeMessageSize, writeMessage and
 * readMessage, and parseFrom helpers always start from a freshly cleared instance.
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
 * Root message. On the wire, name, type, description and priority are fields 1 to 4, and target,
 * campaign, tracking and items are fields 5 to 8, though the message fields are declared here in a
 * different order.
 */
public final class AdConfig2 extends MessageNano {

    /**
     * Field 5. Null means absent. mergeFrom creates it the first time the tag appears and merges
     * any later occurrence into the same object.
     */
    public AdTarget target;
    /**
     * Field 7, handled the same way as target: null is absent, and a repeated occurrence merges in
     * place.
     */
    public TrackingInfo tracking;
    /**
     * Field 6, handled the same way as target: null is absent, and a repeated occurrence merges in
     * place.
     */
    public Campaign campaign;
    /**
     * Field 8, repeated. clear() sets it to the shared empty array, and mergeFrom replaces it with
     * a larger copy for each run of entries. Null entries are skipped when sizing and writing.
     */
    public SlotItem[] items;

    /**
     * Fields 1 to 3, length-delimited strings. If a tag appears twice in input, the later value
     * overwrites the earlier one.
     */
    public String name;
    public String type;
    public String description;
    /**
     * Field 4, sent as an int32 varint. Zero is treated as unset, and a negative value costs ten
     * varint bytes because int32 encoding sign-extends to 64 bits.
     */
    public int priority;

    /**
     * Runs clear() so every string is non-null before any size, write or merge call touches it.
     */
    public AdConfig2() {
        clear();
    }

    /**
     * Strings are reset to "" rather than null because computeSerializedSize() and writeTo(output) call equals on them without a
     * null check. Nested messages go back to null, which means absent.
     */
    public AdConfig2 clear() {
        name = "";
        type = "";
        description = "";
        priority = 0;
        target = null;
        campaign = null;
        tracking = null;
        // Uses the shared zero-length array rather than null. Both computeSerializedSize() and
        // writeTo(output) also accept null.
        items = SlotItem.emptyArray();
        // Marks the cached size as unknown, so MessageNano recomputes it instead of reusing a size
        // measured before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Every condition below must mirror the one in writeTo(output) for the same field, in the same
        // order, or the total built here will not match the bytes written.
        int size = super.computeSerializedSize();
        if (!name.equals("")) {
            // Example: name "ab" costs one tag byte, one length byte and two UTF-8 bytes, 4 in
            // total.
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (!type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, type);
        }
        if (!description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, description);
        }
        if (priority != 0) {
            // Example: priority 300 costs one tag byte plus two varint bytes, 3 in total. Priority
            // 1 costs 2.
            size += CodedOutputByteBufferNano.computeInt32Size(4, priority);
        }

        if (target != null) {
            // Counts the tag, the length prefix and the child's own size. Computing the child's
            // size here also stores it in the child's cache, which writeTo(output) later reads.
            size += CodedOutputByteBufferNano.computeMessageSize(5, target);
        }
        if (campaign != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, campaign);
        }
        if (tracking != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, tracking);
        }
        // A null array and null entries add nothing. Each present entry is counted as its own
        // tag-plus-length block.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                SlotItem element = items[i];
                if (element != null) {
                    // An entry whose fields are all default still costs two bytes here: the tag
                    // and a zero length.
                    size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending field-number order, the same order in which their sizes were
        // summed.
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        if (!type.equals("")) {
            output.writeString(2, type);
        }
        if (!description.equals("")) {
            output.writeString(3, description);
        }
        if (priority != 0) {
            output.writeInt32(4, priority);
        }

        if (target != null) {
            // writeMessage writes the child's cached size as the length prefix. Running
            // computeSerializedSize() first refreshes that cache, and a child changed afterwards
            // would be framed with the old length.
            output.writeMessage(5, target);
        }
        if (campaign != null) {
            output.writeMessage(6, campaign);
        }
        if (tracking != null) {
            output.writeMessage(7, tracking);
        }
        // Each non-null entry becomes its own field-8 record, so three items give three separate
        // length-delimited blocks carrying the same tag.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                SlotItem element = items[i];
                if (element != null) {
                    output.writeMessage(8, element);
                }
            }
        }
        // The superclass part is written last, after all declared fields. Its count is the
        // starting value of the total in computeSerializedSize().
        super.writeTo(output);
    }

    /**
     * Merges into the current state instead of resetting it. Strings and priority take the last
     * value read, nested messages merge into any existing instance, and items entries are appended
     * to those already held.
     */
    @Override
    public AdConfig2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of input, and case 0 then returns the message.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is (1 << 3) | 2: field 1 with the length-delimited wire type. Tags 18 and
                // 26 are fields 2 and 3 in the same way.
                case 10:
                    name = input.readString();
                    break;
                case 18:
                    type = input.readString();
                    break;
                case 26:
                    description = input.readString();
                    break;
                // Tag 32 is (4 << 3) | 0: field 4 with the varint wire type.
                case 32:
                    priority = input.readInt32();
                    break;
                // Tag 42 is (5 << 3) | 2. A second field-5 block merges into the same AdTarget
                // rather than replacing it.
                case 42:
                    if (target == null) {
                        target = new AdTarget();
                    }
                    input.readMessage(target);
                    break;
                // Tag 50 is field 6 and tag 58 below is field 7, both length-delimited, and each
                // is merged in place like target.
                case 50:
                    if (campaign == null) {
                        campaign = new Campaign();
                    }
                    input.readMessage(campaign);
                    break;
                case 58:
                    if (tracking == null) {
                        tracking = new TrackingInfo();
                    }
                    input.readMessage(tracking);
                    break;
                // Tag 66 is (8 << 3) | 2, one SlotItem entry of the repeated field.
                case 66:
                    // Appends all consecutive repeated entries; the tag between them is consumed
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, tag);
                    // Writing starts after the entries already held, so a second run of field 8
                    // later in the input extends the list instead of replacing it.
                    int i = items == null ? 0 : items.length;
                    // length is at least 1, because the tag just read is itself counted as the
                    // first entry of the run.
                    SlotItem[] tmp = new SlotItem[i + length];
                    if (i != 0) {
                        // Copies the old entries to the front. This is skipped when nothing is
                        // held, including when items was null.
                        System.arraycopy(items, 0, tmp, 0, i);
                    }
                    // Every slot but the last calls input.readTag() after its entry, and the last does
                    // not, so the tag after the run is left for the outer loop. With 2 items held
                    // and length 3, tmp has 5 slots: slots 2 and 3 are filled in this loop, and
                    // slot 4 is filled below.
                    for (; i < tmp.length - 1; i++) {
                        tmp[i] = new SlotItem();
                        input.readMessage(tmp[i]);
                        input.readTag();
                    }
                    tmp[i] = new SlotItem();
                    input.readMessage(tmp[i]);
                    // The array is swapped in only after every entry is read, so an IOException
                    // partway through leaves items as it was.
                    items = tmp;
                    break;
                // An unknown field is skipped along with its payload. parseUnknownField returns
                // false for an end-group tag, and parsing of this message stops there.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a fresh instance and reads until end of input or an end-group tag.
     */
    public static AdConfig2 parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AdConfig2().mergeFrom(input);
    }

    /**
     * Reads the whole array and reports malformed bytes as InvalidProtocolBufferNanoException.
     * That includes input whose last tag read was an end-group tag rather than the end of data.
     */
    public static AdConfig2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdConfig2(), data);
    }

    /**
     * Lazily creates one zero-length array and returns that same instance on every call. Every
     * class here locks on the same InternalNano.LAZY_INIT_LOCK.
     */
    public static AdConfig2[] emptyArray() {
        // The outer check avoids taking the lock once the array exists. The inner check, under the
        // lock, stops two threads that both saw null from creating two arrays.
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new AdConfig2[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    /**
     * volatile so that a thread reading the field outside the lock sees the fully published
     * reference.
     */
    private static volatile AdConfig2[] cachedEmptyArray;

    /**
     * Element type of the repeated items field: key is field 1 (string), weight is field 2 (int32)
     * and value is field 3 (string).
     */
    public static final class SlotItem extends MessageNano {
        public String key;
        public int weight;
        public String value;

        /**
         * Resets every field to a value that writeTo(output) skips, so a cleared SlotItem
         * serializes to zero bytes of its own.
         */
        public SlotItem clear() {
            key = "";
            weight = 0;
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            // weight uses the same zero test here and in writeTo(output). Weight -1 costs one tag
            // byte plus ten varint bytes.
            if (weight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, weight);
            }
            if (!value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, value);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!key.equals("")) {
                output.writeString(1, key);
            }
            if (weight != 0) {
                output.writeInt32(2, weight);
            }
            if (!value.equals("")) {
                output.writeString(3, value);
            }
            super.writeTo(output);
        }

        /**
         * Uses the same loop as AdConfig2.mergeFrom(input). Tag 16 is field 2 as a varint, and
         * tags 10 and 26 are the strings in fields 1 and 3.
         */
        @Override
        public SlotItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        key = input.readString();
                        break;
                    case 16:
                        weight = input.readInt32();
                        break;
                    case 26:
                        value = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SlotItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SlotItem().mergeFrom(input);
        }

        /**
         * Throws InvalidProtocolBufferNanoException for bytes that do not parse as a complete
         * SlotItem.
         */
        public static SlotItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SlotItem(), data);
        }

        /**
         * Uses the same double-checked lazy creation as AdConfig2.emptyArray(). AdConfig2.clear()
         * uses this array as the default for items.
         */
        public static SlotItem[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new SlotItem[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        /**
         * clear() must run here because the string fields start as null, and the size and write
         * methods call equals on them.
         */
        public SlotItem() {
            clear();
        }

        private static volatile SlotItem[] cachedEmptyArray;
    }

    /**
     * Field 6 of AdConfig2. It has sixteen fields mixing strings, int32 and uint32 varints and a
     * float, plus two nested messages: label as field 1 and location as field 16.
     */
    public static final class Campaign extends MessageNano {
        public int width;
        public int height;
        public CampaignLabel label;
        public String title;
        public String subtitle;
        public String imageUrl;
        public String clickUrl;
        public String landingUrl;
        public String iconUrl;
        public int duration;
        /**
         * startTime and endTime are sent as uint32, so the int's 32 bits are treated as unsigned.
         * A negative value then takes 5 varint bytes instead of the 10 an int32 field would take.
         */
        public int startTime;
        public int endTime;
        /**
         * Field 13, a fixed four-byte float. Only the exact +0.0f bit pattern counts as the
         * default.
         */
        public float ratio;
        public String format;
        public int style;
        /**
         * Field 16. Its tag needs two bytes on the wire because field numbers above 15 do not fit
         * in a one-byte tag.
         */
        public GeoPoint location;

        /**
         * Nested messages become null, strings "" and numbers zero. These are exactly the values
         * the size and write methods leave out.
         */
        public Campaign clear() {
            label = null;
            width = 0;
            height = 0;
            title = "";
            subtitle = "";
            imageUrl = "";
            clickUrl = "";
            landingUrl = "";
            iconUrl = "";
            duration = 0;
            startTime = 0;
            endTime = 0;
            ratio = 0.0f;
            format = "";
            style = 0;
            location = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // label is field 1 although it is declared third. Size and write both handle it first,
            // keeping the counted and written bytes in the same order.
            if (label != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, label);
            }
            if (width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, width);
            }
            if (height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, height);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, title);
            }
            if (!subtitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, subtitle);
            }
            if (!imageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, imageUrl);
            }
            if (!clickUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, clickUrl);
            }
            if (!landingUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, landingUrl);
            }
            if (!iconUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, iconUrl);
            }
            if (duration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, duration);
            }
            if (startTime != 0) {
                // Example: startTime 1 costs 2 bytes, while startTime -1 costs one tag byte plus 5
                // varint bytes, 6 in total.
                size += CodedOutputByteBufferNano.computeUInt32Size(11, startTime);
            }
            if (endTime != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(12, endTime);
            }
            // Compares bit patterns rather than using ratio != 0.0f. A present value such as 1.5f
            // costs one tag byte plus four fixed bytes, 5 in total.
            if (Float.floatToIntBits(ratio) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(13, ratio);
            }
            if (!format.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, format);
            }
            if (style != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(15, style);
            }
            if (location != null) {
                // computeMessageSize includes the two-byte tag for field 16, so even an empty
                // location adds 3 bytes: two for the tag and one for a zero length.
                size += CodedOutputByteBufferNano.computeMessageSize(16, location);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written first as field 1. The length prefix comes from label's cached size, which
            // computeSerializedSize() refreshes.
            if (label != null) {
                output.writeMessage(1, label);
            }
            if (width != 0) {
                output.writeInt32(2, width);
            }
            if (height != 0) {
                output.writeInt32(3, height);
            }
            if (!title.equals("")) {
                output.writeString(4, title);
            }
            if (!subtitle.equals("")) {
                output.writeString(5, subtitle);
            }
            if (!imageUrl.equals("")) {
                output.writeString(6, imageUrl);
            }
            if (!clickUrl.equals("")) {
                output.writeString(7, clickUrl);
            }
            if (!landingUrl.equals("")) {
                output.writeString(8, landingUrl);
            }
            if (!iconUrl.equals("")) {
                output.writeString(9, iconUrl);
            }
            if (duration != 0) {
                output.writeInt32(10, duration);
            }
            if (startTime != 0) {
                output.writeUInt32(11, startTime);
            }
            if (endTime != 0) {
                output.writeUInt32(12, endTime);
            }
            // Must use the same bit-pattern test as computeSerializedSize(), so that -0.0f is both counted and
            // written.
            if (Float.floatToIntBits(ratio) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(13, ratio);
            }
            if (!format.equals("")) {
                output.writeString(14, format);
            }
            if (style != 0) {
                output.writeInt32(15, style);
            }
            if (location != null) {
                output.writeMessage(16, location);
            }
            super.writeTo(output);
        }

        /**
         * Tags are (field << 3) | wire type. For example, 109 is (13 << 3) | 5 for the fixed32
         * float, 130 is (16 << 3) | 2 for location, and varint fields such as width use wire type
         * 0, so 16 = (2 << 3) | 0.
         */
        @Override
        public Campaign mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // label and location are merged in place when they repeat, while scalar
                        // fields take the last value read.
                        if (label == null) {
                            label = new CampaignLabel();
                        }
                        input.readMessage(label);
                        break;
                    case 16:
                        width = input.readInt32();
                        break;
                    case 24:
                        height = input.readInt32();
                        break;
                    case 34:
                        title = input.readString();
                        break;
                    case 42:
                        subtitle = input.readString();
                        break;
                    case 50:
                        imageUrl = input.readString();
                        break;
                    case 58:
                        clickUrl = input.readString();
                        break;
                    case 66:
                        landingUrl = input.readString();
                        break;
                    case 74:
                        iconUrl = input.readString();
                        break;
                    case 80:
                        duration = input.readInt32();
                        break;
                    case 88:
                        // readUInt32 returns the raw 32 bits, so a value written from a negative
                        // startTime reads back as the same negative int.
                        startTime = input.readUInt32();
                        break;
                    case 96:
                        endTime = input.readUInt32();
                        break;
                    case 109:
                        ratio = input.readFloat();
                        break;
                    case 114:
                        format = input.readString();
                        break;
                    case 120:
                        style = input.readInt32();
                        break;
                    case 130:
                        if (location == null) {
                            location = new GeoPoint();
                        }
                        input.readMessage(location);
                        break;
                    default:
                        // Unknown tags, including ones for future Campaign fields, are skipped
                        // with their payload. The loop returns early only on an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Campaign parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Campaign().mergeFrom(input);
        }

        /**
         * Throws InvalidProtocolBufferNanoException for bytes that do not parse as a complete
         * Campaign.
         */
        public static Campaign parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Campaign(), data);
        }

        public static Campaign[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new Campaign[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        /**
         * Runs clear() so the strings are non-null before equals is called on them in the size and
         * write methods.
         */
        public Campaign() {
            clear();
        }

        private static volatile Campaign[] cachedEmptyArray;

        /**
         * Field 16 of Campaign: latitude and longitude as fields 1 and 2, each sent as a fixed
         * eight-byte double.
         */
        public static final class GeoPoint extends MessageNano {
            public double latitude;
            public double longitude;

            public GeoPoint clear() {
                latitude = 0.0;
                longitude = 0.0;
                cachedSize = -1;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Uses a bit-pattern test against +0.0. A present latitude costs one tag byte plus
                // eight fixed bytes, 9 in total.
                if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0.0)) {
                    size += CodedOutputByteBufferNano.computeDoubleSize(1, latitude);
                }
                if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0.0)) {
                    size += CodedOutputByteBufferNano.computeDoubleSize(2, longitude);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Must use the same test as the size computation, or the length prefix the parent
                // Campaign writes for location would not match the bytes written here.
                if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0.0)) {
                    output.writeDouble(1, latitude);
                }
                if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0.0)) {
                    output.writeDouble(2, longitude);
                }
                super.writeTo(output);
            }

            @Override
            public GeoPoint mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 9 is (1 << 3) | 1, field 1 with the 64-bit fixed wire type. Tag 17
                        // is field 2 in the same way.
                        case 9:
                            latitude = input.readDouble();
                            break;
                        case 17:
                            longitude = input.readDouble();
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            public static GeoPoint parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new GeoPoint().mergeFrom(input);
            }

            public static GeoPoint parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GeoPoint(), data);
            }

            /**
             * Uses the same lazy, double-checked creation under the shared lock as the other
             * emptyArray methods.
             */
            public static GeoPoint[] emptyArray() {
                if (cachedEmptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (cachedEmptyArray == null) {
                            cachedEmptyArray = new GeoPoint[0];
                        }
                    }
                }
                return cachedEmptyArray;
            }

            public GeoPoint() {
                clear();
            }

            private static volatile GeoPoint[] cachedEmptyArray;
        }

        /**
         * Field 1 of Campaign: six optional strings numbered 1 to 6 in declaration order, each
         * left out when empty.
         */
        public static final class CampaignLabel extends MessageNano {
            public String language;
            public String text;
            public String hint;
            public String color;
            public String font;
            public String shadow;

            public CampaignLabel clear() {
                language = "";
                text = "";
                hint = "";
                color = "";
                font = "";
                shadow = "";
                cachedSize = -1;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Each string costs a tag, a varint length and its UTF-8 bytes. For example,
                // language "en" costs 4 bytes.
                if (!language.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, language);
                }
                if (!text.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, text);
                }
                if (!hint.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, hint);
                }
                if (!color.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, color);
                }
                if (!font.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(5, font);
                }
                if (!shadow.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(6, shadow);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!language.equals("")) {
                    output.writeString(1, language);
                }
                if (!text.equals("")) {
                    output.writeString(2, text);
                }
                if (!hint.equals("")) {
                    output.writeString(3, hint);
                }
                if (!color.equals("")) {
                    output.writeString(4, color);
                }
                if (!font.equals("")) {
                    output.writeString(5, font);
                }
                if (!shadow.equals("")) {
                    output.writeString(6, shadow);
                }
                super.writeTo(output);
            }

            @Override
            public CampaignLabel mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // String tags step by 8 because each field number moves up one place above
                        // the three wire-type bits: 10, 18, 26, 34, 42 and 50 are fields 1 to 6.
                        case 10:
                            language = input.readString();
                            break;
                        case 18:
                            text = input.readString();
                            break;
                        case 26:
                            hint = input.readString();
                            break;
                        case 34:
                            color = input.readString();
                            break;
                        case 42:
                            font = input.readString();
                            break;
                        case 50:
                            shadow = input.readString();
                            break;
                        default:
                            // Skips unknown fields and stops only at end of input or an end-group
                            // tag.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            public static CampaignLabel parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new CampaignLabel().mergeFrom(input);
            }

            public static CampaignLabel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CampaignLabel(), data);
            }

            public static CampaignLabel[] emptyArray() {
                if (cachedEmptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (cachedEmptyArray == null) {
                            cachedEmptyArray = new CampaignLabel[0];
                        }
                    }
                }
                return cachedEmptyArray;
            }

            /**
             * Runs clear() so no string field is null when the size and write methods call equals.
             */
            public CampaignLabel() {
                clear();
            }

            private static volatile CampaignLabel[] cachedEmptyArray;
        }
    }

    /**
     * Field 7 of AdConfig2: three strings, three int32 values and a token string, numbered 1 to 7
     * in declaration order.
     */
    public static final class TrackingInfo extends MessageNano {
        public String impressionUrl;
        public String clickUrl;
        public String videoUrl;
        public int startDelay;
        public int endDelay;
        public int retries;
        public String token;

        /**
         * Resets to the defaults the size and write methods leave out, so a cleared TrackingInfo
         * writes zero bytes of its own.
         */
        public TrackingInfo clear() {
            impressionUrl = "";
            clickUrl = "";
            videoUrl = "";
            startDelay = 0;
            endDelay = 0;
            retries = 0;
            token = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!impressionUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, impressionUrl);
            }
            if (!clickUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, clickUrl);
            }
            if (!videoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, videoUrl);
            }
            // Zero counts as unset for the three int fields, so a 0 is never sent and reads back
            // as 0 through clear().
            if (startDelay != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, startDelay);
            }
            if (endDelay != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, endDelay);
            }
            // Example: retries 3 costs one tag byte plus one varint byte, 2 in total.
            if (retries != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, retries);
            }
            if (!token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, token);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!impressionUrl.equals("")) {
                output.writeString(1, impressionUrl);
            }
            if (!clickUrl.equals("")) {
                output.writeString(2, clickUrl);
            }
            if (!videoUrl.equals("")) {
                output.writeString(3, videoUrl);
            }
            if (startDelay != 0) {
                output.writeInt32(4, startDelay);
            }
            if (endDelay != 0) {
                output.writeInt32(5, endDelay);
            }
            if (retries != 0) {
                output.writeInt32(6, retries);
            }
            if (!token.equals("")) {
                output.writeString(7, token);
            }
            super.writeTo(output);
        }

        /**
         * Varint tags 32, 40 and 48 are fields 4 to 6 with wire type 0. Tag 58 is field 7 as a
         * string.
         */
        @Override
        public TrackingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        impressionUrl = input.readString();
                        break;
                    case 18:
                        clickUrl = input.readString();
                        break;
                    case 26:
                        videoUrl = input.readString();
                        break;
                    case 32:
                        startDelay = input.readInt32();
                        break;
                    case 40:
                        endDelay = input.readInt32();
                        break;
                    case 48:
                        retries = input.readInt32();
                        break;
                    case 58:
                        token = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static TrackingInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TrackingInfo().mergeFrom(input);
        }

        public static TrackingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrackingInfo(), data);
        }

        public static TrackingInfo[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new TrackingInfo[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        /**
         * Runs clear() so the strings are non-null before any size or write call.
         */
        public TrackingInfo() {
            clear();
        }

        private static volatile TrackingInfo[] cachedEmptyArray;
    }

    /**
     * Field 5 of AdConfig2: four location strings numbered 1 to 4 in declaration order.
     */
    public static final class AdTarget extends MessageNano {
        public String country;
        public String region;
        public String city;
        public String zipCode;

        public AdTarget clear() {
            country = "";
            region = "";
            city = "";
            zipCode = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!country.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, country);
            }
            if (!region.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, region);
            }
            if (!city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, city);
            }
            if (!zipCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, zipCode);
            }
            return size;
        }

        /**
         * An AdTarget with all four strings empty writes nothing here, yet the parent still emits
         * its tag and a zero length. Parsing the parent therefore recreates a non-null but empty
         * target.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!country.equals("")) {
                output.writeString(1, country);
            }
            if (!region.equals("")) {
                output.writeString(2, region);
            }
            if (!city.equals("")) {
                output.writeString(3, city);
            }
            if (!zipCode.equals("")) {
                output.writeString(4, zipCode);
            }
            super.writeTo(output);
        }

        /**
         * Tags 10, 18, 26 and 34 are fields 1 to 4 as length-delimited strings. Any other tag is
         * skipped by parseUnknownField.
         */
        @Override
        public AdTarget mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        country = input.readString();
                        break;
                    case 18:
                        region = input.readString();
                        break;
                    case 26:
                        city = input.readString();
                        break;
                    case 34:
                        zipCode = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AdTarget parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AdTarget().mergeFrom(input);
        }

        public static AdTarget parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AdTarget(), data);
        }

        /**
         * Uses the same lazy, double-checked creation under InternalNano.LAZY_INIT_LOCK as the
         * other classes in this file.
         */
        public static AdTarget[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new AdTarget[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        /**
         * Runs clear() so every string starts as "" rather than null.
         */
        public AdTarget() {
            clear();
        }

        private static volatile AdTarget[] cachedEmptyArray;
    }
}
