/*
 * Defines a tree of protocol buffer nano messages: AdConfig3 holds an optional Placement, which
 * has PlacementDetail and PlacementEmpty children, and an optional AdSlots. AdSlots carries a
 * repeated AdUnit list, a string-keyed map of AdCreative values, a count and a label, and each
 * AdUnit carries repeated AdUnitEvent entries and an AdUnitSize. Parsing runs top-down: parseFrom
 * builds a fresh object, and mergeFrom reads tags until the input ends, handing each nested
 * message's bytes to that child's own mergeFrom through readMessage. Writing runs the other way:
 * writeTo emits set fields in ascending field-number order, and computeSerializedSize sums exactly
 * the same fields so the length prefixes written for nested messages match their bodies. Every
 * constructor calls clear, which restores defaults and sets cachedSize to -1 so the size is
 * recomputed on the next request.
 */
package com.lantedex.base.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.util.Map;

/**
 * Top-level message with two length-delimited submessage fields, placement as field 1 and slots as
 * field 2; a null field means the field is absent and is neither written nor counted in the size.
 */
public final class AdConfig3 extends MessageNano {
    /**
     * Holds the shared zero-length array handed out by emptyArray; it is volatile so that a thread
     * seeing a non-null value outside the lock also sees a fully built array.
     */
    private static volatile AdConfig3[] cachedEmptyArray;
    /**
     * Field 1 on the wire; stays null until a tag-10 record is read or a caller assigns it.
     */
    public Placement placement;
    public AdSlots slots;

    /**
     * Routing construction through clear keeps the default values in a single place, so a new
     * instance and a cleared instance are identical.
     */
    public AdConfig3() {
        clear();
    }

    /**
     * Double-checked lazy initialisation: the unlocked check makes the common path cheap, and the
     * second check inside the lock stops two racing threads from each creating an array. A
     * zero-length array has no elements to change, so one instance serves all callers.
     */
    public static AdConfig3[] emptyArray() {
        if (cachedEmptyArray == null) {
            // The lock object comes from InternalNano and is shared with the emptyArray methods of
            // the other message types in this tree, so their first calls serialise against each
            // other briefly.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new AdConfig3[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    /**
     * Parses a complete byte array into a new instance; MessageNano.mergeFrom wraps the bytes in a
     * coded input and reports malformed data as InvalidProtocolBufferNanoException.
     */
    public static AdConfig3 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdConfig3(), data);
    }

    /**
     * Reads from an already positioned stream until readTag returns 0 or an end-group tag stops
     * the loop, so the caller controls how much of the stream belongs to this message.
     */
    public static AdConfig3 parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AdConfig3().mergeFrom(input);
    }

    @Override
    public AdConfig3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each pass consumes exactly one field; the loop ends only through one of the return
        // statements, leaving any tag after an end-group marker unread.
        while (true) {
            // A tag packs the field number and wire type as (field << 3) | wireType, and readTag
            // returns 0 when the input or the current length limit is exhausted.
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 10 is field 1 with wire type 2 (length-delimited): 1 << 3 = 8, plus 2 gives
                // 10; likewise 18 is field 2 with wire type 2.
                if (tag == 10) {
                    // An existing Placement is reused rather than replaced, so if field 1 appears
                    // twice the second record is merged into the first, following protobuf merge
                    // rules.
                    if (this.placement == null) {
                        this.placement = new Placement();
                    }
                    input.readMessage(this.placement);
                } else if (tag == 18) {
                    if (this.slots == null) {
                        this.slots = new AdSlots();
                    }
                    input.readMessage(this.slots);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Reading the field once into a local keeps the null check and the write on the same
        // reference.
        Placement placement = this.placement;
        if (placement != null) {
            // writeMessage emits tag 10, then the child's cached size as a length prefix, then the
            // child's body, so the child's size must already be current; computeSerializedSize
            // refreshes it.
            output.writeMessage(1, placement);
        }
        AdSlots slots = this.slots;
        if (slots != null) {
            output.writeMessage(2, slots);
        }
        // The base class contributes any extra output after the known fields; kept last so field
        // order stays ascending.
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Adds the same fields under the same conditions as writeTo; if one method gains a field
        // and the other does not, the length prefixes written by a parent no longer match the
        // bytes that follow. For example, a placement holding only kind = 5 has a 2-byte body, so
        // field 1 costs 1 tag byte + 1 length byte + 2 = 4 bytes.
        int size = super.computeSerializedSize();
        Placement placement = this.placement;
        if (placement != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, placement);
        }
        AdSlots slots = this.slots;
        // computeMessageSize asks the nested message for its serialized size, which also updates
        // that message's cached size used later by writeMessage.
        return slots != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, slots) : size;
    }

    /**
     * Resets both submessages to absent and invalidates the cached size; returns this so calls can
     * be chained, as the constructor does implicitly.
     */
    public AdConfig3 clear() {
        this.placement = null;
        this.slots = null;
        // -1 marks the cached size as not yet computed, so getCachedSize recomputes it instead of
        // using a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Nested message with four varint int32 fields numbered 1 and 6 to 9, two string fields 4 and
     * 5, and two submessage fields 2 and 3; declaration order here differs from field-number
     * order, which writeTo follows.
     */
    public static final class Placement extends MessageNano {
        private static volatile Placement[] cachedEmptyArray;
        /**
         * Field 5, a string; clear and readString keep it non-null, which writeTo relies on when
         * it calls equals.
         */
        public String description;
        public PlacementDetail detail;
        /**
         * Field 3; because PlacementEmpty has no fields, the only information this carries is
         * whether it is null.
         */
        public PlacementEmpty footer;
        /**
         * Field 1, read as tag 8 (field 1, wire type 0 varint).
         */
        public int kind;
        public String name;
        /**
         * Field 6, read as tag 48 (6 << 3 = 48, varint).
         */
        public int maxAds;
        public int priority;
        public int rank;
        /**
         * Field 7, read as tag 56 (7 << 3 = 56, varint).
         */
        public int refreshSeconds;

        /**
         * Constructor delegates to clear so string fields start as empty strings and never as
         * null.
         */
        public Placement() {
            clear();
        }

        /**
         * Same double-checked pattern as AdConfig3.emptyArray, with its own cached array for this
         * type.
         */
        public static Placement[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new Placement[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        /**
         * Whole-array parse; errors in the bytes surface as InvalidProtocolBufferNanoException.
         */
        public static Placement parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Placement(), data);
        }

        /**
         * Stream parse starting at the current position; stops at end of input or at an end-group
         * tag.
         */
        public static Placement parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Placement().mergeFrom(input);
        }

        @Override
        public Placement mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Scalar fields are overwritten, so when a field number repeats in the input
                    // the last value read wins.
                    if (tag == 8) {
                        this.kind = input.readInt32();
                    } else if (tag == 18) {
                        // The detail submessage is reused when present, so a second field-2 record
                        // merges into it instead of replacing it.
                        if (this.detail == null) {
                            this.detail = new PlacementDetail();
                        }
                        input.readMessage(this.detail);
                    } else if (tag == 26) {
                        // Even though PlacementEmpty reads nothing, creating it here is what
                        // records that field 3 was present.
                        if (this.footer == null) {
                            this.footer = new PlacementEmpty();
                        }
                        input.readMessage(this.footer);
                    } else if (tag == 34) {
                        this.name = input.readString();
                    } else if (tag == 42) {
                        this.description = input.readString();
                    } else if (tag != 48) {
                        // Tag 56 is field 7 and tag 64 is field 8, both varints.
                        if (tag == 56) {
                            this.refreshSeconds = input.readInt32();
                        } else if (tag == 64) {
                            this.priority = input.readInt32();
                        } else if (tag != 72) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.rank = input.readInt32();
                        }
                    } else {
                        this.maxAds = input.readInt32();
                    }
                } else {
                    return this;
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only non-default values are written: zero ints, null submessages and empty strings
            // produce no bytes, and parsing such output leaves those fields at the values clear
            // set.
            int kind = this.kind;
            if (kind != 0) {
                // writeInt32 encodes a negative value as a sign-extended 10-byte varint, so kind =
                // -1 costs 11 bytes with its tag, while kind = 5 costs 2.
                output.writeInt32(1, kind);
            }
            PlacementDetail detail = this.detail;
            if (detail != null) {
                output.writeMessage(2, detail);
            }
            PlacementEmpty footer = this.footer;
            if (footer != null) {
                // A non-null but empty footer still produces 2 bytes: tag 26 and a zero length
                // prefix.
                output.writeMessage(3, footer);
            }
            // name must not be null here, since equals is called on it; clear and readString both
            // store non-null values.
            if (!this.name.equals("")) {
                output.writeString(4, this.name);
            }
            if (!this.description.equals("")) {
                output.writeString(5, this.description);
            }
            int maxAds = this.maxAds;
            if (maxAds != 0) {
                output.writeInt32(6, maxAds);
            }
            int refreshSeconds = this.refreshSeconds;
            if (refreshSeconds != 0) {
                output.writeInt32(7, refreshSeconds);
            }
            int priority = this.priority;
            if (priority != 0) {
                output.writeInt32(8, priority);
            }
            int rank = this.rank;
            if (rank != 0) {
                output.writeInt32(9, rank);
            }
            // Base-class output comes after field 9, keeping the fields in ascending order.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo field by field. Example: kind = 5 and name = "abc" give 1 + 1 for
            // the int and 1 tag + 1 length + 3 bytes for the string, 7 bytes in total.
            int size = super.computeSerializedSize();
            int kind = this.kind;
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
            }
            PlacementDetail detail = this.detail;
            if (detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, detail);
            }
            PlacementEmpty footer = this.footer;
            if (footer != null) {
                // An empty footer contributes 1 tag byte + 1 length byte + 0 body bytes = 2.
                size += CodedOutputByteBufferNano.computeMessageSize(3, footer);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
            }
            if (!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.description);
            }
            int maxAds = this.maxAds;
            if (maxAds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, maxAds);
            }
            int refreshSeconds = this.refreshSeconds;
            if (refreshSeconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, refreshSeconds);
            }
            int priority = this.priority;
            if (priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, priority);
            }
            int rank = this.rank;
            // The last field is folded into the return so the sum finishes in one expression; rank
            // = 300 would add 1 tag byte plus 2 varint bytes.
            return rank != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(9, rank) : size;
        }

        /**
         * Restores every field to its zero, null or empty-string default; parsing into an object
         * without calling this first merges the new data with what is already there.
         */
        public Placement clear() {
            this.kind = 0;
            this.detail = null;
            this.footer = null;
            this.name = "";
            this.description = "";
            this.maxAds = 0;
            this.refreshSeconds = 0;
            this.priority = 0;
            this.rank = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Message type with no fields of its own; parsing consumes and discards everything, and
         * since it does not override writeTo or computeSerializedSize its body is always empty.
         */
        public static final class PlacementEmpty extends MessageNano {
            /**
             * Lazily created shared zero-length array for this type, published through a volatile
             * read.
             */
            private static volatile PlacementEmpty[] cachedEmptyArray;

            public PlacementEmpty() {
                clear();
            }

            /**
             * Same double-checked lazy creation as the other emptyArray methods.
             */
            public static PlacementEmpty[] emptyArray() {
                if (cachedEmptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (cachedEmptyArray == null) {
                            cachedEmptyArray = new PlacementEmpty[0];
                        }
                    }
                }
                return cachedEmptyArray;
            }

            /**
             * Accepts any well-formed bytes, since every field is unknown to this type and
             * skipped.
             */
            public static PlacementEmpty parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PlacementEmpty(), data);
            }

            public static PlacementEmpty parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new PlacementEmpty().mergeFrom(input);
            }

            /**
             * Every non-zero tag goes to parseUnknownField, so all content is skipped until the
             * input ends or an end-group tag appears.
             */
            @Override
            public PlacementEmpty mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            /**
             * With no fields to reset, clearing only invalidates the cached size.
             */
            public PlacementEmpty clear() {
                this.cachedSize = -1;
                return this;
            }
        }

        /**
         * Nested message with varint fields version (1), minWidth (3) and minHeight (4) and a
         * string label (2).
         */
        public static final class PlacementDetail extends MessageNano {
            private static volatile PlacementDetail[] cachedEmptyArray;
            /**
             * Field 4, read as tag 32 (4 << 3 = 32, varint).
             */
            public int minHeight;
            public int minWidth;
            /**
             * Field 2, length-delimited; kept non-null by clear and readString.
             */
            public String label;
            public int version;

            /**
             * Constructor sets the defaults through clear.
             */
            public PlacementDetail() {
                clear();
            }

            /**
             * Lazily created shared zero-length array, as in the enclosing types.
             */
            public static PlacementDetail[] emptyArray() {
                if (cachedEmptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (cachedEmptyArray == null) {
                            cachedEmptyArray = new PlacementDetail[0];
                        }
                    }
                }
                return cachedEmptyArray;
            }

            /**
             * Whole-array parse into a fresh instance.
             */
            public static PlacementDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PlacementDetail(), data);
            }

            /**
             * Stream parse from the current position.
             */
            public static PlacementDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new PlacementDetail().mergeFrom(input);
            }

            @Override
            public PlacementDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        // Tag 8 is field 1 varint, 18 is field 2 length-delimited, 24 is field 3
                        // varint; repeated scalars keep the last value read.
                        if (tag == 8) {
                            this.version = input.readInt32();
                        } else if (tag == 18) {
                            this.label = input.readString();
                        } else if (tag == 24) {
                            this.minWidth = input.readInt32();
                        } else if (tag != 32) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.minHeight = input.readInt32();
                        }
                    } else {
                        return this;
                    }
                }
            }

            /**
             * Writes version, label, minWidth, minHeight in field order, omitting zeros and an
             * empty label.
             */
            @Override // com.google.protobuf.nano.MessageNano
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                int version = this.version;
                if (version != 0) {
                    output.writeInt32(1, version);
                }
                if (!this.label.equals("")) {
                    output.writeString(2, this.label);
                }
                int minWidth = this.minWidth;
                if (minWidth != 0) {
                    output.writeInt32(3, minWidth);
                }
                int minHeight = this.minHeight;
                if (minHeight != 0) {
                    output.writeInt32(4, minHeight);
                }
                super.writeTo(output);
            }

            /**
             * Mirrors writeTo. Example: version = 1 and minWidth = 320 give 2 bytes plus 1 tag
             * byte and 2 varint bytes for 320, 5 bytes in all.
             */
            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                int version = this.version;
                if (version != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, version);
                }
                if (!this.label.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
                }
                int minWidth = this.minWidth;
                if (minWidth != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(3, minWidth);
                }
                int minHeight = this.minHeight;
                // Field 4 is added only when non-zero, matching the condition in writeTo.
                return minHeight != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(4, minHeight) : size;
            }

            /**
             * Resets all four fields and invalidates the cached size.
             */
            public PlacementDetail clear() {
                this.version = 0;
                this.label = "";
                this.minWidth = 0;
                this.minHeight = 0;
                this.cachedSize = -1;
                return this;
            }
        }
    }

    /**
     * Nested message with a repeated AdUnit field (1), an int32 count (2), a string-to-AdCreative
     * map (3) and a string label (4).
     */
    public static final class AdSlots extends MessageNano {
        private static volatile AdSlots[] cachedEmptyArray;
        /**
         * Field 2, a varint; nothing here ties it to the number of units or creatives.
         */
        public int count;
        /**
         * Field 3; null until the first map entry is read or a caller assigns a map, and writeTo
         * skips it while null.
         */
        public Map<String, AdCreative> creatives;
        public String label;
        /**
         * Field 1; clear sets it to a shared empty array, and parsing replaces it with a new,
         * longer array rather than changing the old one.
         */
        public AdUnit[] units;

        /**
         * Constructor applies the defaults from clear, including the empty units array.
         */
        public AdSlots() {
            clear();
        }

        /**
         * Lazily created shared zero-length array of AdSlots.
         */
        public static AdSlots[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new AdSlots[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        /**
         * Whole-array parse into a fresh instance.
         */
        public static AdSlots parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AdSlots(), data);
        }

        /**
         * Stream parse from the current position.
         */
        public static AdSlots parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AdSlots().mergeFrom(input);
        }

        @Override
        public AdSlots mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The map factory is fetched once per call and passed to every map-entry merge below,
            // which uses it to create the creatives map when it is still null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        // Counts how many records with tag 10 follow back to back from here, so
                        // the array can grow once per run instead of once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        AdUnit[] oldUnits = this.units;
                        // A null units array, which only a caller could set since clear never
                        // does, is treated as length 0.
                        int length = oldUnits == null ? 0 : oldUnits.length;
                        // Existing units are kept and new ones appended: with 2 units already
                        // present and a run of 3 records, arrayLength is 3 and the new array has 5
                        // slots, indices 2 to 4 being filled below.
                        AdUnit[] newUnits = new AdUnit[(arrayLength + length)];
                        if (length != 0) {
                            System.arraycopy(oldUnits, 0, newUnits, 0, length);
                        }
                        // Fills every new slot except the last; in the example above it fills
                        // indices 2 and 3.
                        while (length < newUnits.length - 1) {
                            newUnits[length] = new AdUnit();
                            input.readMessage(newUnits[length]);
                            // Consumes the tag of the next record in the run, which
                            // getRepeatedFieldArrayLength has already shown to be 10.
                            input.readTag();
                            length++;
                        }
                        // The last element is read without a following readTag so that the tag
                        // after the run is left for the outer loop to handle.
                        newUnits[length] = new AdUnit();
                        input.readMessage(newUnits[length]);
                        this.units = newUnits;
                    } else if (tag == 16) {
                        this.count = input.readInt32();
                    } else if (tag == 26) {
                        // Each tag-26 record is one map entry; inside it, tag 10 holds the key and
                        // tag 18 the value, and 9 and 11 are the protobuf type codes for string
                        // and message. A new AdCreative is passed each time so every entry gets
                        // its own value object, and an entry whose key is already present replaces
                        // the earlier value.
                        this.creatives = InternalNano.mergeMapEntry(input, this.creatives, mapFactory, 9, 11, new AdCreative(), 10, 18);
                    } else if (tag != 34) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.label = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            AdUnit[] units = this.units;
            // Units are written one by one as separate field-1 records, in array order; null
            // elements are skipped rather than written as empty messages.
            if (units != null && units.length > 0) {
                int i = 0;
                while (true) {
                    AdUnit[] currentUnits = this.units;
                    if (i >= currentUnits.length) {
                        break;
                    }
                    AdUnit adUnit = currentUnits[i];
                    if (adUnit != null) {
                        // Each record carries its own tag and length prefix, taken from the unit's
                        // cached size.
                        output.writeMessage(1, adUnit);
                    }
                    i++;
                }
            }
            int count = this.count;
            if (count != 0) {
                // count is omitted when zero, which reads back as zero anyway.
                output.writeInt32(2, count);
            }
            Map<String, AdCreative> creatives = this.creatives;
            if (creatives != null) {
                // Writes each map entry as a field-3 record containing a string key and a message
                // value; nothing is written for a null map.
                InternalNano.serializeMapField(output, creatives, 3, 9, 11);
            }
            // label must be non-null because equals is called on it; clear and readString keep it
            // so.
            if (!this.label.equals("")) {
                output.writeString(4, this.label);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo. Example: two units with 3-byte bodies cost 1 + 1 + 3 = 5 bytes
            // each, 10 together, and count = 2 adds 2 more, giving 12.
            int size = super.computeSerializedSize();
            AdUnit[] units = this.units;
            if (units != null && units.length > 0) {
                int i = 0;
                while (true) {
                    AdUnit[] currentUnits = this.units;
                    if (i >= currentUnits.length) {
                        break;
                    }
                    AdUnit adUnit = currentUnits[i];
                    // Null elements are skipped here as well, keeping the size in line with
                    // writeTo.
                    if (adUnit != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, adUnit);
                    }
                    i++;
                }
            }
            int count = this.count;
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, count);
            }
            Map<String, AdCreative> creatives = this.creatives;
            if (creatives != null) {
                // Sums the size of every entry record in the same form serializeMapField writes
                // them.
                size += InternalNano.computeMapFieldSize(creatives, 3, 9, 11);
            }
            // The label adds 1 tag byte, 1 length byte and its UTF-8 length when non-empty; "abc"
            // adds 5.
            return !this.label.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(4, this.label) : size;
        }

        public AdSlots clear() {
            // The shared empty array is assigned instead of null, so code reading units can use
            // its length without a null check.
            this.units = AdUnit.emptyArray();
            this.count = 0;
            // The map is dropped rather than emptied, so a map object the caller still holds is
            // left as it was.
            this.creatives = null;
            this.label = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Nested map-value message with fourteen fields: twelve strings, an int64 sizeBytes (2)
         * and an int32 format (8), numbered 1 to 14.
         */
        public static final class AdCreative extends MessageNano {
            /**
             * Lazily created shared zero-length array of AdCreative.
             */
            private static volatile AdCreative[] cachedEmptyArray;
            public String clickThroughUrl;
            public String creativeKey;
            public String description;
            public String disclaimer;
            public int format;
            public String html;
            public String landingPage;
            public String mimeType;
            public String previewUrl;
            /**
             * Field 2, read and written as int64; zero is treated as unset.
             */
            public long sizeBytes;
            public String thumbnail;
            public String trackingUrl;
            public String vendor;
            public String videoUrl;

            /**
             * Constructor sets every string to empty and both numbers to zero through clear.
             */
            public AdCreative() {
                clear();
            }

            /**
             * Same double-checked lazy creation as the other emptyArray methods.
             */
            public static AdCreative[] emptyArray() {
                if (cachedEmptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (cachedEmptyArray == null) {
                            cachedEmptyArray = new AdCreative[0];
                        }
                    }
                }
                return cachedEmptyArray;
            }

            /**
             * Whole-array parse into a fresh instance.
             */
            public static AdCreative parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AdCreative(), data);
            }

            /**
             * Stream parse from the current position; when used as a map value, the entry's length
             * limit bounds it.
             */
            public static AdCreative parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AdCreative().mergeFrom(input);
            }

            @Override
            public AdCreative mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    // Each case constant is (field << 3) | wireType: length-delimited strings end
                    // in 2 (10, 26, 34 and so on) and varints end in 0 (16 and 64).
                    switch (tag) {
                        case 0:
                            // Tag 0 means the input or its current length limit is used up, ending
                            // this message.
                            return this;
                        case 10:
                            this.creativeKey = input.readString();
                            break;
                        case 16:
                            // Tag 16 is field 2 as a varint, stored in a long so values beyond int
                            // range are kept.
                            this.sizeBytes = input.readInt64();
                            break;
                        case 26:
                            this.html = input.readString();
                            break;
                        case 34:
                            this.mimeType = input.readString();
                            break;
                        case 42:
                            this.previewUrl = input.readString();
                            break;
                        case 50:
                            this.trackingUrl = input.readString();
                            break;
                        case 58:
                            this.clickThroughUrl = input.readString();
                            break;
                        case 64:
                            // Tag 64 is field 8, the only int32 in this message.
                            this.format = input.readInt32();
                            break;
                        case 74:
                            this.vendor = input.readString();
                            break;
                        case 82:
                            this.landingPage = input.readString();
                            break;
                        case 90:
                            this.videoUrl = input.readString();
                            break;
                        case 98:
                            this.description = input.readString();
                            break;
                        case 106:
                            this.thumbnail = input.readString();
                            break;
                        case 114:
                            this.disclaimer = input.readString();
                            break;
                        default:
                            // Unknown tags are skipped and their data discarded; a false return
                            // means an end-group tag and stops parsing.
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            } else {
                                return this;
                            }
                    }
                }
            }

            @Override // com.google.protobuf.nano.MessageNano
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Writes the fourteen fields in ascending number order; every string field must be
                // non-null here because equals is called on each.
                if (!this.creativeKey.equals("")) {
                    output.writeString(1, this.creativeKey);
                }
                long sizeBytes = this.sizeBytes;
                if (sizeBytes != 0) {
                    // int64 varints take 1 to 10 bytes; a negative sizeBytes always takes 10.
                    output.writeInt64(2, sizeBytes);
                }
                if (!this.html.equals("")) {
                    output.writeString(3, this.html);
                }
                if (!this.mimeType.equals("")) {
                    output.writeString(4, this.mimeType);
                }
                if (!this.previewUrl.equals("")) {
                    output.writeString(5, this.previewUrl);
                }
                if (!this.trackingUrl.equals("")) {
                    output.writeString(6, this.trackingUrl);
                }
                if (!this.clickThroughUrl.equals("")) {
                    output.writeString(7, this.clickThroughUrl);
                }
                int format = this.format;
                if (format != 0) {
                    output.writeInt32(8, format);
                }
                if (!this.vendor.equals("")) {
                    output.writeString(9, this.vendor);
                }
                if (!this.landingPage.equals("")) {
                    output.writeString(10, this.landingPage);
                }
                if (!this.videoUrl.equals("")) {
                    output.writeString(11, this.videoUrl);
                }
                if (!this.description.equals("")) {
                    output.writeString(12, this.description);
                }
                if (!this.thumbnail.equals("")) {
                    output.writeString(13, this.thumbnail);
                }
                if (!this.disclaimer.equals("")) {
                    output.writeString(14, this.disclaimer);
                }
                super.writeTo(output);
            }

            @Override
            public int computeSerializedSize() {
                // Mirrors writeTo one field at a time. Example: sizeBytes = 1000 alone gives 1 tag
                // byte + 2 varint bytes = 3.
                int size = super.computeSerializedSize();
                if (!this.creativeKey.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, this.creativeKey);
                }
                long sizeBytes = this.sizeBytes;
                if (sizeBytes != 0) {
                    size += CodedOutputByteBufferNano.computeInt64Size(2, sizeBytes);
                }
                if (!this.html.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, this.html);
                }
                if (!this.mimeType.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, this.mimeType);
                }
                if (!this.previewUrl.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(5, this.previewUrl);
                }
                if (!this.trackingUrl.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(6, this.trackingUrl);
                }
                if (!this.clickThroughUrl.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(7, this.clickThroughUrl);
                }
                int format = this.format;
                if (format != 0) {
                    // A negative format would cost 10 varint bytes, as with other negative int32
                    // values.
                    size += CodedOutputByteBufferNano.computeInt32Size(8, format);
                }
                if (!this.vendor.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(9, this.vendor);
                }
                if (!this.landingPage.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(10, this.landingPage);
                }
                if (!this.videoUrl.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(11, this.videoUrl);
                }
                if (!this.description.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(12, this.description);
                }
                if (!this.thumbnail.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(13, this.thumbnail);
                }
                // The final string field is folded into the return; an empty disclaimer adds
                // nothing.
                return !this.disclaimer.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(14, this.disclaimer) : size;
            }

            /**
             * Resets every field to an empty string or zero and invalidates the cached size.
             */
            public AdCreative clear() {
                this.creativeKey = "";
                this.sizeBytes = 0;
                this.html = "";
                this.mimeType = "";
                this.previewUrl = "";
                this.trackingUrl = "";
                this.clickThroughUrl = "";
                this.format = 0;
                this.vendor = "";
                this.landingPage = "";
                this.videoUrl = "";
                this.description = "";
                this.thumbnail = "";
                this.disclaimer = "";
                this.cachedSize = -1;
                return this;
            }
        }

        /**
         * Nested repeated message with sixteen fields numbered 1 to 16: strings, int32s, a bool, a
         * repeated AdUnitEvent list (5), an AdUnitSize submessage (10) and a uint64 expiresAt
         * (16).
         */
        public static final class AdUnit extends MessageNano {
            /**
             * Lazily created shared zero-length array; AdSlots.clear also uses it as the default
             * units array.
             */
            private static volatile AdUnit[] cachedEmptyArray;
            public String clickUrl;
            public String key;
            public int kind;
            public int maxImpressions;
            public String title;
            public String url;
            /**
             * Field 4; only true is written, so false and absent read back the same.
             */
            public boolean enabled;
            /**
             * Field 5; starts as the shared empty array and grows by replacement when parsed.
             */
            public AdUnitEvent[] events;
            public int width;
            public int height;
            public int refreshRate;
            public int priority;
            /**
             * Field 10; null means absent, and an existing object is merged into on parse.
             */
            public AdUnitSize size;
            public int startTime;
            public int weight;
            /**
             * Field 16, held in a signed long but encoded as uint64, so values at or above 2^63
             * appear negative in Java.
             */
            public long expiresAt;

            /**
             * Constructor sets defaults through clear, including an empty events array.
             */
            public AdUnit() {
                clear();
            }

            /**
             * Double-checked lazy creation of the shared zero-length array.
             */
            public static AdUnit[] emptyArray() {
                if (cachedEmptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (cachedEmptyArray == null) {
                            cachedEmptyArray = new AdUnit[0];
                        }
                    }
                }
                return cachedEmptyArray;
            }

            /**
             * Whole-array parse into a fresh instance.
             */
            public static AdUnit parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AdUnit(), data);
            }

            /**
             * Stream parse from the current position.
             */
            public static AdUnit parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AdUnit().mergeFrom(input);
            }

            @Override
            public AdUnit mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    // Case constants follow (field << 3) | wireType; fields 1 to 15 have one-byte
                    // tags, field 16 does not.
                    switch (tag) {
                        case 0:
                            // Tag 0 ends the message at end of input or at the enclosing length
                            // limit.
                            return this;
                        case 10:
                            this.key = input.readString();
                            break;
                        case 16:
                            this.kind = input.readInt32();
                            break;
                        case 26:
                            this.title = input.readString();
                            break;
                        case 32:
                            // Tag 32 is field 4 as a varint, decoded as a boolean.
                            this.enabled = input.readBool();
                            break;
                        case 42:
                            // Same run-based growth as AdSlots units: tag 42 is field 5
                            // length-delimited, and new events are appended after any already
                            // present. With 1 existing event and a run of 2, the array grows to 3
                            // and indices 1 and 2 are filled.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                            AdUnitEvent[] oldEvents = this.events;
                            int length = oldEvents == null ? 0 : oldEvents.length;
                            AdUnitEvent[] newEvents = new AdUnitEvent[(arrayLength + length)];
                            if (length != 0) {
                                System.arraycopy(oldEvents, 0, newEvents, 0, length);
                            }
                            while (length < newEvents.length - 1) {
                                newEvents[length] = new AdUnitEvent();
                                input.readMessage(newEvents[length]);
                                // Consumes the next tag 42 of the run; the last element below
                                // skips this so the following tag stays unread.
                                input.readTag();
                                length++;
                            }
                            newEvents[length] = new AdUnitEvent();
                            input.readMessage(newEvents[length]);
                            // Replacing the array instead of changing it leaves any array a caller
                            // obtained earlier unchanged.
                            this.events = newEvents;
                            break;
                        case 48:
                            this.width = input.readInt32();
                            break;
                        case 56:
                            this.height = input.readInt32();
                            break;
                        case 64:
                            this.refreshRate = input.readInt32();
                            break;
                        case 72:
                            this.priority = input.readInt32();
                            break;
                        case 82:
                            // Tag 82 is field 10; the existing size object is reused so repeated
                            // records merge.
                            if (this.size == null) {
                                this.size = new AdUnitSize();
                            }
                            input.readMessage(this.size);
                            break;
                        case 90:
                            this.url = input.readString();
                            break;
                        case 98:
                            this.clickUrl = input.readString();
                            break;
                        case 104:
                            this.startTime = input.readInt32();
                            break;
                        case 112:
                            this.maxImpressions = input.readInt32();
                            break;
                        case 120:
                            this.weight = input.readInt32();
                            break;
                        // Tag 128 is field 16 as a varint (16 << 3 = 128), which needs a two-byte
                        // tag on the wire, unlike every other field here.
                        case 128:
                            // readUInt64 returns the raw 64 bits in a long, with no range check.
                            this.expiresAt = input.readUInt64();
                            break;
                        default:
                            // Unknown tags are skipped and discarded; an end-group tag stops
                            // parsing.
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            } else {
                                return this;
                            }
                    }
                }
            }

            @Override // com.google.protobuf.nano.MessageNano
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // key must be non-null because equals is called on it; clear and readString keep
                // all string fields non-null.
                if (!this.key.equals("")) {
                    output.writeString(1, this.key);
                }
                int kind = this.kind;
                if (kind != 0) {
                    output.writeInt32(2, kind);
                }
                if (!this.title.equals("")) {
                    output.writeString(3, this.title);
                }
                boolean enabled = this.enabled;
                // A true bool costs 1 tag byte plus 1 value byte.
                if (enabled) {
                    output.writeBool(4, enabled);
                }
                AdUnitEvent[] events = this.events;
                // Events are written as separate field-5 records, skipping null elements, in array
                // order.
                if (events != null && events.length > 0) {
                    int i = 0;
                    while (true) {
                        AdUnitEvent[] currentEvents = this.events;
                        if (i >= currentEvents.length) {
                            break;
                        }
                        AdUnitEvent adUnitEvent = currentEvents[i];
                        if (adUnitEvent != null) {
                            output.writeMessage(5, adUnitEvent);
                        }
                        i++;
                    }
                }
                int width = this.width;
                if (width != 0) {
                    output.writeInt32(6, width);
                }
                int height = this.height;
                if (height != 0) {
                    output.writeInt32(7, height);
                }
                int refreshRate = this.refreshRate;
                if (refreshRate != 0) {
                    output.writeInt32(8, refreshRate);
                }
                int priority = this.priority;
                if (priority != 0) {
                    output.writeInt32(9, priority);
                }
                AdUnitSize size = this.size;
                if (size != null) {
                    // Written with its own length prefix; a non-null size whose width and height
                    // are both zero still costs 2 bytes.
                    output.writeMessage(10, size);
                }
                if (!this.url.equals("")) {
                    output.writeString(11, this.url);
                }
                if (!this.clickUrl.equals("")) {
                    output.writeString(12, this.clickUrl);
                }
                int startTime = this.startTime;
                if (startTime != 0) {
                    output.writeInt32(13, startTime);
                }
                int maxImpressions = this.maxImpressions;
                if (maxImpressions != 0) {
                    output.writeInt32(14, maxImpressions);
                }
                int weight = this.weight;
                if (weight != 0) {
                    output.writeInt32(15, weight);
                }
                long expiresAt = this.expiresAt;
                if (expiresAt != 0) {
                    // Zero means unset; any other value, including one that is negative in Java,
                    // is written as an unsigned varint of up to 10 bytes.
                    output.writeUInt64(16, expiresAt);
                }
                super.writeTo(output);
            }

            @Override
            public int computeSerializedSize() {
                // Mirrors writeTo field by field so the parent's length prefix matches. Example:
                // enabled = true and expiresAt = 1 give 2 bytes for the bool and 2 tag bytes + 1
                // value byte = 3 for field 16, 5 in total.
                int serializedSize = super.computeSerializedSize();
                if (!this.key.equals("")) {
                    serializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.key);
                }
                int kind = this.kind;
                if (kind != 0) {
                    serializedSize += CodedOutputByteBufferNano.computeInt32Size(2, kind);
                }
                if (!this.title.equals("")) {
                    serializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.title);
                }
                boolean enabled = this.enabled;
                if (enabled) {
                    // computeBoolSize(4, true) is always 2: one tag byte and one value byte.
                    serializedSize += CodedOutputByteBufferNano.computeBoolSize(4, enabled);
                }
                AdUnitEvent[] events = this.events;
                if (events != null && events.length > 0) {
                    int i = 0;
                    while (true) {
                        AdUnitEvent[] currentEvents = this.events;
                        if (i >= currentEvents.length) {
                            break;
                        }
                        AdUnitEvent adUnitEvent = currentEvents[i];
                        // Skipping null events here matches the skip in writeTo.
                        if (adUnitEvent != null) {
                            serializedSize += CodedOutputByteBufferNano.computeMessageSize(5, adUnitEvent);
                        }
                        i++;
                    }
                }
                int width = this.width;
                if (width != 0) {
                    serializedSize += CodedOutputByteBufferNano.computeInt32Size(6, width);
                }
                int height = this.height;
                if (height != 0) {
                    serializedSize += CodedOutputByteBufferNano.computeInt32Size(7, height);
                }
                int refreshRate = this.refreshRate;
                if (refreshRate != 0) {
                    serializedSize += CodedOutputByteBufferNano.computeInt32Size(8, refreshRate);
                }
                int priority = this.priority;
                if (priority != 0) {
                    serializedSize += CodedOutputByteBufferNano.computeInt32Size(9, priority);
                }
                AdUnitSize size = this.size;
                if (size != null) {
                    // Adds the size message's tag, length prefix and body; AdUnitSize with width
                    // 300 and height 250 has a 6-byte body, so this adds 8.
                    serializedSize += CodedOutputByteBufferNano.computeMessageSize(10, size);
                }
                if (!this.url.equals("")) {
                    serializedSize += CodedOutputByteBufferNano.computeStringSize(11, this.url);
                }
                if (!this.clickUrl.equals("")) {
                    serializedSize += CodedOutputByteBufferNano.computeStringSize(12, this.clickUrl);
                }
                int startTime = this.startTime;
                if (startTime != 0) {
                    serializedSize += CodedOutputByteBufferNano.computeInt32Size(13, startTime);
                }
                int maxImpressions = this.maxImpressions;
                if (maxImpressions != 0) {
                    serializedSize += CodedOutputByteBufferNano.computeInt32Size(14, maxImpressions);
                }
                int weight = this.weight;
                if (weight != 0) {
                    serializedSize += CodedOutputByteBufferNano.computeInt32Size(15, weight);
                }
                long expiresAt = this.expiresAt;
                // Field 16's two-byte tag is included by computeUInt64Size, so expiresAt = 1 adds
                // 3, not 2.
                return expiresAt != 0 ? serializedSize + CodedOutputByteBufferNano.computeUInt64Size(16, expiresAt) : serializedSize;
            }

            /**
             * Resets all sixteen fields, replaces events with the shared empty array, drops size
             * and invalidates the cached size.
             */
            public AdUnit clear() {
                this.key = "";
                this.kind = 0;
                this.title = "";
                this.enabled = false;
                // Using the shared empty array rather than null keeps writeTo and the size
                // computation from doing any work for events.
                this.events = AdUnitEvent.emptyArray();
                this.width = 0;
                this.height = 0;
                this.refreshRate = 0;
                this.priority = 0;
                this.size = null;
                this.url = "";
                this.clickUrl = "";
                this.startTime = 0;
                this.maxImpressions = 0;
                this.weight = 0;
                this.expiresAt = 0;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Nested repeated message with three strings (name 1, value 2, message 7), int32 type,
             * count and status (4 to 6), a uint64 timestamp (3) and an int64 duration (8).
             */
            public static final class AdUnitEvent extends MessageNano {
                /**
                 * Lazily created shared zero-length array; AdUnit.clear uses it as the default
                 * events array.
                 */
                private static volatile AdUnitEvent[] cachedEmptyArray;
                /**
                 * Field 8, signed int64; a negative duration is written as a 10-byte varint.
                 */
                public long duration;
                public String message;
                public String name;
                public int status;
                /**
                 * Field 3, uint64 held in a signed long; Java sees values at or above 2^63 as
                 * negative.
                 */
                public long timestamp;
                public int type;
                public int count;
                public String value;

                /**
                 * Constructor sets defaults through clear.
                 */
                public AdUnitEvent() {
                    clear();
                }

                /**
                 * Double-checked lazy creation of the shared zero-length array.
                 */
                public static AdUnitEvent[] emptyArray() {
                    if (cachedEmptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (cachedEmptyArray == null) {
                                cachedEmptyArray = new AdUnitEvent[0];
                            }
                        }
                    }
                    return cachedEmptyArray;
                }

                /**
                 * Whole-array parse into a fresh instance.
                 */
                public static AdUnitEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new AdUnitEvent(), data);
                }

                /**
                 * Stream parse from the current position.
                 */
                public static AdUnitEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
                    return new AdUnitEvent().mergeFrom(input);
                }

                @Override
                public AdUnitEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        // Cases follow (field << 3) | wireType: 10, 18 and 58 are strings, the
                        // rest are varints.
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                this.name = input.readString();
                                break;
                            case 18:
                                this.value = input.readString();
                                break;
                            case 24:
                                // Tag 24 is field 3 as an unsigned varint, kept as raw 64 bits.
                                this.timestamp = input.readUInt64();
                                break;
                            case 32:
                                this.type = input.readInt32();
                                break;
                            case 40:
                                this.count = input.readInt32();
                                break;
                            case 48:
                                this.status = input.readInt32();
                                break;
                            case 58:
                                this.message = input.readString();
                                break;
                            case 64:
                                // Tag 64 is field 8 as a signed int64 varint.
                                this.duration = input.readInt64();
                                break;
                            default:
                                // Unknown fields are skipped and discarded; an end-group tag ends
                                // parsing.
                                if (WireFormatNano.parseUnknownField(input, tag)) {
                                    break;
                                } else {
                                    return this;
                                }
                        }
                    }
                }

                /**
                 * Writes fields 1 to 8 in order; name, value and message must be non-null since
                 * equals is called on them.
                 */
                @Override // com.google.protobuf.nano.MessageNano
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (!this.name.equals("")) {
                        output.writeString(1, this.name);
                    }
                    if (!this.value.equals("")) {
                        output.writeString(2, this.value);
                    }
                    long timestamp = this.timestamp;
                    if (timestamp != 0) {
                        output.writeUInt64(3, timestamp);
                    }
                    int type = this.type;
                    if (type != 0) {
                        output.writeInt32(4, type);
                    }
                    int count = this.count;
                    if (count != 0) {
                        output.writeInt32(5, count);
                    }
                    int status = this.status;
                    if (status != 0) {
                        output.writeInt32(6, status);
                    }
                    if (!this.message.equals("")) {
                        output.writeString(7, this.message);
                    }
                    long duration = this.duration;
                    if (duration != 0) {
                        output.writeInt64(8, duration);
                    }
                    super.writeTo(output);
                }

                @Override
                public int computeSerializedSize() {
                    // Mirrors writeTo. Example: timestamp = 200 alone adds 1 tag byte + 2 varint
                    // bytes = 3.
                    int size = super.computeSerializedSize();
                    if (!this.name.equals("")) {
                        size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
                    }
                    if (!this.value.equals("")) {
                        size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
                    }
                    long timestamp = this.timestamp;
                    if (timestamp != 0) {
                        size += CodedOutputByteBufferNano.computeUInt64Size(3, timestamp);
                    }
                    int type = this.type;
                    if (type != 0) {
                        size += CodedOutputByteBufferNano.computeInt32Size(4, type);
                    }
                    int count = this.count;
                    if (count != 0) {
                        size += CodedOutputByteBufferNano.computeInt32Size(5, count);
                    }
                    int status = this.status;
                    if (status != 0) {
                        size += CodedOutputByteBufferNano.computeInt32Size(6, status);
                    }
                    if (!this.message.equals("")) {
                        size += CodedOutputByteBufferNano.computeStringSize(7, this.message);
                    }
                    long duration = this.duration;
                    // duration is counted only when non-zero, as in writeTo.
                    return duration != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(8, duration) : size;
                }

                /**
                 * Resets all eight fields and invalidates the cached size.
                 */
                public AdUnitEvent clear() {
                    this.name = "";
                    this.value = "";
                    this.timestamp = 0;
                    this.type = 0;
                    this.count = 0;
                    this.status = 0;
                    this.message = "";
                    this.duration = 0;
                    this.cachedSize = -1;
                    return this;
                }
            }

            /**
             * Two-field message, width (1) and height (2), both int32 varints.
             */
            public static final class AdUnitSize extends MessageNano {
                /**
                 * Lazily created shared zero-length array of AdUnitSize.
                 */
                private static volatile AdUnitSize[] cachedEmptyArray;
                public int width;
                public int height;

                /**
                 * Constructor zeroes both fields through clear.
                 */
                public AdUnitSize() {
                    clear();
                }

                /**
                 * Double-checked lazy creation of the shared zero-length array.
                 */
                public static AdUnitSize[] emptyArray() {
                    if (cachedEmptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (cachedEmptyArray == null) {
                                cachedEmptyArray = new AdUnitSize[0];
                            }
                        }
                    }
                    return cachedEmptyArray;
                }

                /**
                 * Whole-array parse into a fresh instance.
                 */
                public static AdUnitSize parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new AdUnitSize(), data);
                }

                /**
                 * Stream parse from the current position.
                 */
                public static AdUnitSize parseFrom(CodedInputByteBufferNano input) throws IOException {
                    return new AdUnitSize().mergeFrom(input);
                }

                @Override
                public AdUnitSize mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 8 is field 1 and tag 16 is field 2, both varints; a repeated
                            // field keeps its last value.
                            if (tag == 8) {
                                this.width = input.readInt32();
                            } else if (tag != 16) {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.height = input.readInt32();
                            }
                        } else {
                            return this;
                        }
                    }
                }

                /**
                 * Writes width then height, omitting zeros, so a default instance has an empty
                 * body.
                 */
                @Override // com.google.protobuf.nano.MessageNano
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    int width = this.width;
                    if (width != 0) {
                        output.writeInt32(1, width);
                    }
                    int height = this.height;
                    if (height != 0) {
                        output.writeInt32(2, height);
                    }
                    super.writeTo(output);
                }

                @Override
                public int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    int width = this.width;
                    if (width != 0) {
                        size += CodedOutputByteBufferNano.computeInt32Size(1, width);
                    }
                    int height = this.height;
                    // Example: width = 300 and height = 250 each need 1 tag byte and 2 varint
                    // bytes, 6 in total.
                    return height != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(2, height) : size;
                }

                /**
                 * Zeroes both fields and invalidates the cached size.
                 */
                public AdUnitSize clear() {
                    this.width = 0;
                    this.height = 0;
                    this.cachedSize = -1;
                    return this;
                }
            }
        }
    }
}
