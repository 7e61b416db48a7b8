/*
 * Defines a tree of protocol-buffer style messages: a top-level request holding strings, a flag, a
 * keyword list and nested Geo, Impression, Report and Device messages, with Impression, Report and
 * Batch nesting further messages in turn. Each class keeps its fields public and resets them in
 * clear, which its constructor calls. writeTo encodes the fields, computeSerializedSize predicts
 * the encoded length, and mergeFrom decodes wire tags back into fields. A child message is written
 * and sized through CodedOutputWriter's message helpers, and is read by handing the existing or a
 * new child instance to readMessage. For each class, writeTo and computeSerializedSize must
 * include and skip exactly the same fields under the same conditions, and mergeFrom must have a
 * matching case for every field written.
 */
package com.zaltelio.proto;

import java.io.IOException;
import java.util.Map;

/**
 * Top-level message. Only field numbers 1, 2, 3, 5, 6, 7, 9, 10, 11 and 12 have cases in
 * mergeFrom, so an entry for 4, 8 or any other number falls to the default branch and is skipped.
 */
public final class ReportRequest extends MessageBase {

    /**
     * Created lazily by emptyArray. Being volatile, a thread that reads it outside the lock sees
     * the fully built array, not a half-published one.
     */
    private static volatile ReportRequest[] emptyArray;

    /**
     * writeTo and computeSerializedSize call equals on the String fields with no null check. Each
     * must therefore hold "" rather than null when unset; clear sets them that way.
     */
    public String appId;
    /**
     * Child messages use null to mean absent. mergeFrom creates one the first time its field
     * appears, and merges every later entry for that field into the same instance.
     */
    public Geo geo;
    public Impression impression;
    public String packageName;
    public Report report;
    /**
     * Written only when true, so false and absent encode the same way and both read back as false.
     */
    public boolean debug;
    /**
     * Repeated string field number 9. Null slots stay in the array but are passed over by both
     * writeTo and computeSerializedSize.
     */
    public String[] keywords;
    public String sessionId;
    public String region;
    public Device device;

    /**
     * Builds a fresh instance and reads fields until it meets a zero tag or a tag that skipField
     * declines.
     */
    public static ReportRequest parseFrom(CodedInputReader input) throws IOException {
        return new ReportRequest().mergeFrom(input);
    }

    /**
     * Double-checked locking. The first, unsynchronized test avoids taking the lock once the array
     * exists. The second test, inside the lock, stops two threads that both saw null from each
     * creating an array. Every caller gets the same zero-length instance, which has no elements
     * one caller could change under another.
     */
    public static ReportRequest[] emptyArray() {
        if (emptyArray == null) {
            // This lock object is shared by the emptyArray methods of every class here, so their
            // first creations serialize against one another.
            synchronized (Locks.LOCK) {
                if (emptyArray == null) {
                    emptyArray = new ReportRequest[0];
                }
            }
        }
        return emptyArray;
    }

    public ReportRequest() {
        // Delegating to clear means a new instance and a cleared one start from identical
        // defaults.
        clear();
    }

    /**
     * Resets every field to its unset value and returns this for chaining. Call it before reusing
     * an instance for another parse: mergeFrom only overwrites fields present in the input, so
     * stale values would otherwise survive.
     */
    public ReportRequest clear() {
        appId = "";
        geo = null;
        impression = null;
        packageName = "";
        report = null;
        debug = false;
        keywords = WireFormat.EMPTY_STRINGS;
        sessionId = "";
        region = "";
        device = null;
        memoizedSerializedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputWriter output) throws IOException {
        // An empty appId writes nothing, so "" and never-set cannot be told apart after a round
        // trip.
        if (!appId.equals("")) {
            output.writeString(1, appId);
        }
        if (geo != null) {
            output.writeMessage(2, geo);
        }
        if (impression != null) {
            output.writeMessage(3, impression);
        }
        if (!packageName.equals("")) {
            output.writeString(5, packageName);
        }
        if (report != null) {
            output.writeMessage(6, report);
        }
        if (debug) {
            output.writeBool(7, debug);
        }
        // Each non-null keyword becomes its own field-9 entry with its own tag, rather than one
        // combined block.
        if (keywords != null && keywords.length > 0) {
            for (int i = 0; i < keywords.length; i++) {
                String element = keywords[i];
                if (element != null) {
                    output.writeString(9, element);
                }
            }
        }
        if (!sessionId.equals("")) {
            output.writeString(10, sessionId);
        }
        if (!region.equals("")) {
            output.writeString(11, region);
        }
        if (device != null) {
            output.writeMessage(12, device);
        }
        // Runs after the known fields, so anything the base class emits follows them on the wire.
        super.writeTo(output);
    }

    @Override
    public ReportRequest mergeFrom(CodedInputReader input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Field number 0 is never a valid key, so a zero tag ends the loop and returns the
                // message as merged so far.
                case 0:
                    return this;
                case 10:
                    appId = input.readString();
                    continue;
                case 18:
                    // Reusing an existing Geo means a second field-2 entry adds to the first
                    // instead of replacing it.
                    if (geo == null) {
                        geo = new Geo();
                    }
                    input.readMessage(geo);
                    continue;
                case 26:
                    if (impression == null) {
                        impression = new Impression();
                    }
                    input.readMessage(impression);
                    continue;
                // Tag 42 is field 5 with wire type 2. No case exists for field 4, so such an entry
                // is dropped by skipField.
                case 42:
                    packageName = input.readString();
                    continue;
                case 50:
                    if (report == null) {
                        report = new Report();
                    }
                    input.readMessage(report);
                    continue;
                case 56:
                    // Tag 56 is field 7 read as a varint boolean. A later entry overwrites an
                    // earlier one.
                    debug = input.readBool();
                    continue;
                // Tag 74 is field 9, length-delimited. The block treats length as the count of the
                // current entry plus each entry directly after it with the same tag, and appends
                // them after any keywords already held.
                case 74: {
                    int length = WireFormat.getRepeatedFieldArrayLength(input, tag);
                    int start = keywords == null ? 0 : keywords.length;
                    // Worked example: with 2 keywords already held and 3 consecutive field-9
                    // entries, length is 3 and the new array has 5 slots. The old strings are
                    // copied into slots 0 and 1, and the new ones fill slots 2 to 4.
                    String[] newArray = new String[length + start];
                    if (keywords != null) {
                        System.arraycopy(keywords, 0, newArray, 0, start);
                    }
                    // Every entry but the last is followed by a readTag that consumes the next
                    // entry's tag. The last entry is read without that call, so the tag after the
                    // run is left for readTag at the top of the outer loop.
                    for (; start < newArray.length - 1; start++) {
                        newArray[start] = input.readString();
                        input.readTag();
                    }
                    newArray[start] = input.readString();
                    // The field now points at a new array. A reference to the old array held
                    // elsewhere does not see the additions.
                    keywords = newArray;
                    continue;
                }
                case 82:
                    sessionId = input.readString();
                    continue;
                case 90:
                    region = input.readString();
                    continue;
                case 98:
                    if (device == null) {
                        device = new Device();
                    }
                    input.readMessage(device);
                    continue;
                default:
                    // For an unknown field number, skipField consumes its payload. When skipField
                    // returns false, the parse stops and returns what has been read so far.
                    if (!WireFormat.skipField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    /**
     * Byte-array entry point. A new instance is filled through the base helper, and failures
     * surface as InvalidMessageException rather than IOException.
     */
    public static ReportRequest parseFrom(byte[] buffer) throws InvalidMessageException {
        return MessageBase.mergeFrom(new ReportRequest(), buffer);
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class's share, then adds each field writeTo would emit, using
        // helpers whose sizes include the tag.
        int size = super.computeSerializedSize();
        if (!appId.equals("")) {
            size += CodedOutputWriter.computeStringSize(1, appId);
        }
        if (geo != null) {
            size += CodedOutputWriter.computeMessageSize(2, geo);
        }
        if (impression != null) {
            size += CodedOutputWriter.computeMessageSize(3, impression);
        }
        if (!packageName.equals("")) {
            size += CodedOutputWriter.computeStringSize(5, packageName);
        }
        if (report != null) {
            size += CodedOutputWriter.computeMessageSize(6, report);
        }
        if (debug) {
            size += CodedOutputWriter.computeBoolSize(7, debug);
        }
        // Field 9's tag, 74, is below 128, so it fits in one varint byte. Each non-null keyword
        // therefore adds its length-prefixed size plus exactly one tag byte.
        if (keywords != null && keywords.length > 0) {
            int length = 0;
            int count = 0;
            for (int i = 0; i < keywords.length; i++) {
                String element = keywords[i];
                if (element != null) {
                    count++;
                    length += CodedOutputWriter.computeStringSizeNoTag(element);
                }
            }
            // Worked example: for {"ab", null, "c"}, count is 2 and length is (1 + 2) + (1 + 1) =
            // 5, so 7 bytes are added.
            size += length + 1 * count;
        }
        if (!sessionId.equals("")) {
            size += CodedOutputWriter.computeStringSize(10, sessionId);
        }
        if (!region.equals("")) {
            size += CodedOutputWriter.computeStringSize(11, region);
        }
        if (device != null) {
            size += CodedOutputWriter.computeMessageSize(12, device);
        }
        return size;
    }

    /**
     * Five string fields, numbered 1 to 5, each written and sized only when non-empty.
     */
    public static final class Geo extends MessageBase {

        private static volatile Geo[] emptyArray;

        public String countryCode;
        public String regionCode;
        public String zip;
        public String city;
        public String ipAddress;

        /**
         * Same stream entry point as the outer message, reading until a zero tag or a declined
         * skip.
         */
        public static Geo parseFrom(CodedInputReader input) throws IOException {
            return new Geo().mergeFrom(input);
        }

        public static Geo[] emptyArray() {
            if (emptyArray == null) {
                synchronized (Locks.LOCK) {
                    if (emptyArray == null) {
                        emptyArray = new Geo[0];
                    }
                }
            }
            return emptyArray;
        }

        public Geo() {
            clear();
        }

        public Geo clear() {
            countryCode = "";
            regionCode = "";
            zip = "";
            city = "";
            ipAddress = "";
            memoizedSerializedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!countryCode.equals("")) {
                size += CodedOutputWriter.computeStringSize(1, countryCode);
            }
            if (!regionCode.equals("")) {
                size += CodedOutputWriter.computeStringSize(2, regionCode);
            }
            if (!zip.equals("")) {
                size += CodedOutputWriter.computeStringSize(3, zip);
            }
            if (!city.equals("")) {
                size += CodedOutputWriter.computeStringSize(4, city);
            }
            if (!ipAddress.equals("")) {
                size += CodedOutputWriter.computeStringSize(5, ipAddress);
            }
            return size;
        }

        @Override
        public Geo mergeFrom(CodedInputReader input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        countryCode = input.readString();
                        continue;
                    case 18:
                        regionCode = input.readString();
                        continue;
                    case 26:
                        zip = input.readString();
                        continue;
                    case 34:
                        city = input.readString();
                        continue;
                    case 42:
                        ipAddress = input.readString();
                        continue;
                    default:
                        if (!WireFormat.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputWriter output) throws IOException {
            if (!countryCode.equals("")) {
                output.writeString(1, countryCode);
            }
            if (!regionCode.equals("")) {
                output.writeString(2, regionCode);
            }
            if (!zip.equals("")) {
                output.writeString(3, zip);
            }
            if (!city.equals("")) {
                output.writeString(4, city);
            }
            if (!ipAddress.equals("")) {
                output.writeString(5, ipAddress);
            }
            super.writeTo(output);
        }

        public static Geo parseFrom(byte[] buffer) throws InvalidMessageException {
            return MessageBase.mergeFrom(new Geo(), buffer);
        }
    }

    /**
     * Fields 1 to 16 and 18 to 27. Number 17 has no case, so a field-17 entry goes to the default
     * branch and is skipped.
     */
    public static final class Impression extends MessageBase {

        private static volatile Impression[] emptyArray;

        public Banner banner;
        public int position;
        public int format;
        public String title;
        public String description;
        public String clickUrl;
        public String placementId;
        public String imageUrl;
        public String landingUrl;
        public int duration;
        /**
         * A field named size. Inside computeSerializedSize it is hidden by a local variable of the
         * same name.
         */
        public Dimension size;
        /**
         * Tested for "unset" by bit pattern rather than by ==, in both writeTo and
         * computeSerializedSize.
         */
        public float price;
        public String currency;
        public int width;
        public String token;
        public int rank;
        public String extra;
        public String creativeId;
        public int flags;
        public long startTime;
        public long endTime;
        public int status;
        public int level;
        public Coordinate location;
        public String traceId;
        public String errorMessage;

        public static Impression parseFrom(CodedInputReader input) throws IOException {
            return new Impression().mergeFrom(input);
        }

        public static Impression[] emptyArray() {
            if (emptyArray == null) {
                synchronized (Locks.LOCK) {
                    if (emptyArray == null) {
                        emptyArray = new Impression[0];
                    }
                }
            }
            return emptyArray;
        }

        public Impression() {
            clear();
        }

        public Impression clear() {
            banner = null;
            position = 0;
            format = 0;
            title = "";
            description = "";
            clickUrl = "";
            placementId = "";
            imageUrl = "";
            landingUrl = "";
            duration = 0;
            size = null;
            price = 0.0F;
            currency = "";
            width = 0;
            token = "";
            rank = 0;
            extra = "";
            creativeId = "";
            flags = 0;
            startTime = 0L;
            endTime = 0L;
            status = 0;
            level = 0;
            location = null;
            traceId = "";
            errorMessage = "";
            memoizedSerializedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // This local hides the Dimension field called size, so in this method the field is
            // reached only as this.size. Renaming either one must keep the two apart.
            int size = super.computeSerializedSize();
            if (banner != null) {
                size += CodedOutputWriter.computeMessageSize(1, banner);
            }
            if (position != 0) {
                size += CodedOutputWriter.computeInt32Size(2, position);
            }
            if (format != 0) {
                size += CodedOutputWriter.computeInt32Size(3, format);
            }
            if (!title.equals("")) {
                size += CodedOutputWriter.computeStringSize(4, title);
            }
            if (!description.equals("")) {
                size += CodedOutputWriter.computeStringSize(5, description);
            }
            if (!clickUrl.equals("")) {
                size += CodedOutputWriter.computeStringSize(6, clickUrl);
            }
            if (!placementId.equals("")) {
                size += CodedOutputWriter.computeStringSize(7, placementId);
            }
            if (!imageUrl.equals("")) {
                size += CodedOutputWriter.computeStringSize(8, imageUrl);
            }
            if (!landingUrl.equals("")) {
                size += CodedOutputWriter.computeStringSize(9, landingUrl);
            }
            if (duration != 0) {
                size += CodedOutputWriter.computeInt32Size(10, duration);
            }
            if (this.size != null) {
                size += CodedOutputWriter.computeMessageSize(11, this.size);
            }
            // Because the test compares bits, -0.0F (whose bits differ from those of 0.0F) is
            // written and sized as a value, while +0.0F counts as unset. NaN is also written,
            // since its bits are never zero.
            if (Float.floatToIntBits(price) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputWriter.computeFloatSize(12, price);
            }
            if (!currency.equals("")) {
                size += CodedOutputWriter.computeStringSize(13, currency);
            }
            if (width != 0) {
                size += CodedOutputWriter.computeInt32Size(14, width);
            }
            if (!token.equals("")) {
                size += CodedOutputWriter.computeStringSize(15, token);
            }
            if (rank != 0) {
                size += CodedOutputWriter.computeInt32Size(16, rank);
            }
            if (!extra.equals("")) {
                size += CodedOutputWriter.computeStringSize(18, extra);
            }
            if (!creativeId.equals("")) {
                size += CodedOutputWriter.computeStringSize(19, creativeId);
            }
            if (flags != 0) {
                size += CodedOutputWriter.computeInt32Size(20, flags);
            }
            if (startTime != 0L) {
                size += CodedOutputWriter.computeInt64Size(21, startTime);
            }
            if (endTime != 0L) {
                size += CodedOutputWriter.computeInt64Size(22, endTime);
            }
            if (status != 0) {
                size += CodedOutputWriter.computeInt32Size(23, status);
            }
            if (level != 0) {
                size += CodedOutputWriter.computeInt32Size(24, level);
            }
            if (location != null) {
                size += CodedOutputWriter.computeMessageSize(25, location);
            }
            if (!traceId.equals("")) {
                size += CodedOutputWriter.computeStringSize(26, traceId);
            }
            if (!errorMessage.equals("")) {
                size += CodedOutputWriter.computeStringSize(27, errorMessage);
            }
            return size;
        }

        @Override
        public Impression mergeFrom(CodedInputReader input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (banner == null) {
                            banner = new Banner();
                        }
                        input.readMessage(banner);
                        continue;
                    case 16:
                        position = input.readInt32();
                        continue;
                    case 24:
                        format = input.readInt32();
                        continue;
                    case 34:
                        title = input.readString();
                        continue;
                    case 42:
                        description = input.readString();
                        continue;
                    case 50:
                        clickUrl = input.readString();
                        continue;
                    case 58:
                        placementId = input.readString();
                        continue;
                    case 66:
                        imageUrl = input.readString();
                        continue;
                    case 74:
                        landingUrl = input.readString();
                        continue;
                    case 80:
                        duration = input.readInt32();
                        continue;
                    case 90:
                        // No local named size exists in mergeFrom, so here size is the field, and
                        // an existing Dimension is merged into rather than replaced.
                        if (size == null) {
                            size = new Dimension();
                        }
                        input.readMessage(size);
                        continue;
                    case 101:
                        price = input.readFloat();
                        continue;
                    case 106:
                        currency = input.readString();
                        continue;
                    case 112:
                        width = input.readInt32();
                        continue;
                    case 122:
                        token = input.readString();
                        continue;
                    case 128:
                        rank = input.readInt32();
                        continue;
                    case 146:
                        extra = input.readString();
                        continue;
                    case 154:
                        creativeId = input.readString();
                        continue;
                    case 160:
                        flags = input.readInt32();
                        continue;
                    case 168:
                        // Fields 21 and 22 are read as signed 64-bit varints, matching writeInt64
                        // in writeTo.
                        startTime = input.readInt64();
                        continue;
                    case 176:
                        endTime = input.readInt64();
                        continue;
                    case 184:
                        status = input.readInt32();
                        continue;
                    case 192:
                        level = input.readInt32();
                        continue;
                    case 202:
                        // Tag 202 is field 25, length-delimited. As with banner and size, an
                        // existing Coordinate absorbs later entries.
                        if (location == null) {
                            location = new Coordinate();
                        }
                        input.readMessage(location);
                        continue;
                    case 210:
                        traceId = input.readString();
                        continue;
                    case 218:
                        errorMessage = input.readString();
                        continue;
                    default:
                        if (!WireFormat.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        public static Impression parseFrom(byte[] buffer) throws InvalidMessageException {
            return MessageBase.mergeFrom(new Impression(), buffer);
        }

        @Override
        public void writeTo(CodedOutputWriter output) throws IOException {
            if (banner != null) {
                output.writeMessage(1, banner);
            }
            if (position != 0) {
                output.writeInt32(2, position);
            }
            if (format != 0) {
                output.writeInt32(3, format);
            }
            if (!title.equals("")) {
                output.writeString(4, title);
            }
            if (!description.equals("")) {
                output.writeString(5, description);
            }
            if (!clickUrl.equals("")) {
                output.writeString(6, clickUrl);
            }
            if (!placementId.equals("")) {
                output.writeString(7, placementId);
            }
            if (!imageUrl.equals("")) {
                output.writeString(8, imageUrl);
            }
            if (!landingUrl.equals("")) {
                output.writeString(9, landingUrl);
            }
            if (duration != 0) {
                output.writeInt32(10, duration);
            }
            // No local shadows the field in this method, so plain size refers to the Dimension.
            if (size != null) {
                output.writeMessage(11, size);
            }
            if (Float.floatToIntBits(price) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(12, price);
            }
            if (!currency.equals("")) {
                output.writeString(13, currency);
            }
            if (width != 0) {
                output.writeInt32(14, width);
            }
            if (!token.equals("")) {
                output.writeString(15, token);
            }
            if (rank != 0) {
                output.writeInt32(16, rank);
            }
            if (!extra.equals("")) {
                output.writeString(18, extra);
            }
            if (!creativeId.equals("")) {
                output.writeString(19, creativeId);
            }
            if (flags != 0) {
                output.writeInt32(20, flags);
            }
            if (startTime != 0L) {
                output.writeInt64(21, startTime);
            }
            if (endTime != 0L) {
                output.writeInt64(22, endTime);
            }
            if (status != 0) {
                output.writeInt32(23, status);
            }
            if (level != 0) {
                output.writeInt32(24, level);
            }
            if (location != null) {
                output.writeMessage(25, location);
            }
            if (!traceId.equals("")) {
                output.writeString(26, traceId);
            }
            if (!errorMessage.equals("")) {
                output.writeString(27, errorMessage);
            }
            super.writeTo(output);
        }

        /**
         * Two doubles plus five address strings, fields 1 to 7.
         */
        public static final class Coordinate extends MessageBase {

            private static volatile Coordinate[] emptyArray;

            public double latitude;
            public double longitude;
            public String province;
            public String city;
            public String country;
            public String zipCode;
            public String address;

            /**
             * Stream entry point. Parsing stops at a zero tag or a declined skip, like the other
             * classes.
             */
            public static Coordinate parseFrom(CodedInputReader input) throws IOException {
                return new Coordinate().mergeFrom(input);
            }

            public static Coordinate[] emptyArray() {
                if (emptyArray == null) {
                    synchronized (Locks.LOCK) {
                        if (emptyArray == null) {
                            emptyArray = new Coordinate[0];
                        }
                    }
                }
                return emptyArray;
            }

            public Coordinate() {
                clear();
            }

            public Coordinate clear() {
                latitude = 0.0;
                longitude = 0.0;
                province = "";
                city = "";
                country = "";
                zipCode = "";
                address = "";
                memoizedSerializedSize = -1;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Uses the same bit-pattern test as price: -0.0 counts as set and is written as an
                // eight-byte double, while +0.0 is left out.
                if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0.0)) {
                    size += CodedOutputWriter.computeDoubleSize(1, latitude);
                }
                if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0.0)) {
                    size += CodedOutputWriter.computeDoubleSize(2, longitude);
                }
                if (!province.equals("")) {
                    size += CodedOutputWriter.computeStringSize(3, province);
                }
                if (!city.equals("")) {
                    size += CodedOutputWriter.computeStringSize(4, city);
                }
                if (!country.equals("")) {
                    size += CodedOutputWriter.computeStringSize(5, country);
                }
                if (!zipCode.equals("")) {
                    size += CodedOutputWriter.computeStringSize(6, zipCode);
                }
                if (!address.equals("")) {
                    size += CodedOutputWriter.computeStringSize(7, address);
                }
                return size;
            }

            @Override
            public Coordinate mergeFrom(CodedInputReader input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 9:
                            latitude = input.readDouble();
                            continue;
                        case 17:
                            longitude = input.readDouble();
                            continue;
                        case 26:
                            province = input.readString();
                            continue;
                        case 34:
                            city = input.readString();
                            continue;
                        case 42:
                            country = input.readString();
                            continue;
                        case 50:
                            zipCode = input.readString();
                            continue;
                        case 58:
                            address = input.readString();
                            continue;
                        default:
                            if (!WireFormat.skipField(input, tag)) {
                                return this;
                            }
                            continue;
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputWriter output) throws IOException {
                if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0.0)) {
                    output.writeDouble(1, latitude);
                }
                if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0.0)) {
                    output.writeDouble(2, longitude);
                }
                if (!province.equals("")) {
                    output.writeString(3, province);
                }
                if (!city.equals("")) {
                    output.writeString(4, city);
                }
                if (!country.equals("")) {
                    output.writeString(5, country);
                }
                if (!zipCode.equals("")) {
                    output.writeString(6, zipCode);
                }
                if (!address.equals("")) {
                    output.writeString(7, address);
                }
                super.writeTo(output);
            }

            public static Coordinate parseFrom(byte[] buffer) throws InvalidMessageException {
                return MessageBase.mergeFrom(new Coordinate(), buffer);
            }
        }
    }

    /**
     * Two fields, numbered 1 and 2, encoded as unsigned 32-bit varints but held in Java ints.
     */
    public static final class Dimension extends MessageBase {

        private static volatile Dimension[] emptyArray;

        public int width;
        public int height;

        public static Dimension parseFrom(CodedInputReader input) throws IOException {
            return new Dimension().mergeFrom(input);
        }

        public static Dimension[] emptyArray() {
            if (emptyArray == null) {
                synchronized (Locks.LOCK) {
                    if (emptyArray == null) {
                        emptyArray = new Dimension[0];
                    }
                }
            }
            return emptyArray;
        }

        public Dimension() {
            clear();
        }

        public Dimension clear() {
            width = 0;
            height = 0;
            memoizedSerializedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (width != 0) {
                size += CodedOutputWriter.computeUInt32Size(1, width);
            }
            if (height != 0) {
                size += CodedOutputWriter.computeUInt32Size(2, height);
            }
            return size;
        }

        @Override
        public Dimension mergeFrom(CodedInputReader input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        width = input.readUInt32();
                        continue;
                    case 16:
                        height = input.readUInt32();
                        continue;
                    default:
                        if (!WireFormat.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputWriter output) throws IOException {
            // Zero is the default and is not written, matching the checks in
            // computeSerializedSize.
            if (width != 0) {
                output.writeUInt32(1, width);
            }
            if (height != 0) {
                output.writeUInt32(2, height);
            }
            super.writeTo(output);
        }

        public static Dimension parseFrom(byte[] buffer) throws InvalidMessageException {
            return MessageBase.mergeFrom(new Dimension(), buffer);
        }
    }

    /**
     * An id string, three 64-bit values, three string-keyed maps of Batch values and two ints,
     * numbered 1 to 9.
     */
    public static final class Report extends MessageBase {

        private static volatile Report[] emptyArray;

        public String reportId;
        public long startTime;
        public long endTime;
        public long totalDuration;
        /**
         * The map fields start null after clear and are written only when non-null. A non-null but
         * empty map is still handed to the map writer.
         */
        public Map<String, Batch> metrics;
        public Map<String, Batch> counters;
        public Map<String, Batch> tagMap;
        public int type;
        public int version;

        public static Report parseFrom(CodedInputReader input) throws IOException {
            return new Report().mergeFrom(input);
        }

        public static Report[] emptyArray() {
            if (emptyArray == null) {
                synchronized (Locks.LOCK) {
                    if (emptyArray == null) {
                        emptyArray = new Report[0];
                    }
                }
            }
            return emptyArray;
        }

        public Report() {
            clear();
        }

        public Report clear() {
            reportId = "";
            startTime = 0L;
            endTime = 0L;
            totalDuration = 0L;
            metrics = null;
            counters = null;
            tagMap = null;
            type = 0;
            version = 0;
            memoizedSerializedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputWriter output) throws IOException {
            if (!reportId.equals("")) {
                output.writeString(1, reportId);
            }
            if (startTime != 0L) {
                output.writeInt64(2, startTime);
            }
            if (endTime != 0L) {
                output.writeInt64(3, endTime);
            }
            if (totalDuration != 0L) {
                output.writeInt64(4, totalDuration);
            }
            if (metrics != null) {
                // The arguments after the map are the field number, then 9 and 11, which match the
                // protobuf descriptor codes for string and message types. computeSerializedSize
                // passes the same three numbers.
                Locks.writeMap(output, metrics, 5, 9, 11);
            }
            if (counters != null) {
                Locks.writeMap(output, counters, 6, 9, 11);
            }
            if (tagMap != null) {
                Locks.writeMap(output, tagMap, 7, 9, 11);
            }
            if (type != 0) {
                output.writeInt32(8, type);
            }
            if (version != 0) {
                output.writeInt32(9, version);
            }
            super.writeTo(output);
        }

        @Override
        public Report mergeFrom(CodedInputReader input) throws IOException {
            // Fetched once per call and used by all three map fields parsed below.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        reportId = input.readString();
                        continue;
                    case 16:
                        startTime = input.readInt64();
                        continue;
                    case 24:
                        endTime = input.readInt64();
                        continue;
                    case 32:
                        totalDuration = input.readInt64();
                        continue;
                    case 42:
                        // Each field-5 entry supplies a fresh Batch, plus 10 and 18 as the entry's
                        // key and value tags (fields 1 and 2, length-delimited). The result is
                        // assigned back, so a field that was null can be filled by the call.
                        metrics = Locks.parseMap(input, metrics, mapFactory, 9, 11, new Batch(), 10, 18);
                        continue;
                    case 50:
                        counters = Locks.parseMap(input, counters, mapFactory, 9, 11, new Batch(), 10, 18);
                        continue;
                    case 58:
                        tagMap = Locks.parseMap(input, tagMap, mapFactory, 9, 11, new Batch(), 10, 18);
                        continue;
                    // Tag 64 is field 8 read as a varint. A value outside 0 to 7, such as 8 or -1,
                    // is read and then dropped. type keeps whatever it held before, which is 0
                    // after clear.
                    case 64: {
                        int value = input.readInt32();
                        // only known type values are accepted
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                type = value;
                                continue;
                        }
                        continue;
                    }
                    case 72:
                        // Tag 72 is field 9. Unlike type, any int32 is stored unchecked.
                        version = input.readInt32();
                        continue;
                    default:
                        if (!WireFormat.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        public static Report parseFrom(byte[] buffer) throws InvalidMessageException {
            return MessageBase.mergeFrom(new Report(), buffer);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!reportId.equals("")) {
                size += CodedOutputWriter.computeStringSize(1, reportId);
            }
            if (startTime != 0L) {
                size += CodedOutputWriter.computeInt64Size(2, startTime);
            }
            if (endTime != 0L) {
                size += CodedOutputWriter.computeInt64Size(3, endTime);
            }
            if (totalDuration != 0L) {
                size += CodedOutputWriter.computeInt64Size(4, totalDuration);
            }
            if (metrics != null) {
                // Must stay in step with writeTo's map calls, using the same field number and type
                // codes, or the sizes will diverge.
                size += Locks.computeMapSize(metrics, 5, 9, 11);
            }
            if (counters != null) {
                size += Locks.computeMapSize(counters, 6, 9, 11);
            }
            if (tagMap != null) {
                size += Locks.computeMapSize(tagMap, 7, 9, 11);
            }
            if (type != 0) {
                size += CodedOutputWriter.computeInt32Size(8, type);
            }
            if (version != 0) {
                size += CodedOutputWriter.computeInt32Size(9, version);
            }
            return size;
        }
    }

    /**
     * A list of Point2 values carried as repeated field 1.
     */
    public static final class Batch extends MessageBase {

        private static volatile Batch[] emptyArray;

        /**
         * A signed 32-bit index, and a long sent as an unsigned 64-bit varint.
         */
        public static final class Point2 extends MessageBase {

            private static volatile Point2[] emptyArray;

            public int index;
            public long timestamp;

            public static Point2 parseFrom(CodedInputReader input) throws IOException {
                return new Point2().mergeFrom(input);
            }

            public static Point2[] emptyArray() {
                if (emptyArray == null) {
                    synchronized (Locks.LOCK) {
                        if (emptyArray == null) {
                            emptyArray = new Point2[0];
                        }
                    }
                }
                return emptyArray;
            }

            public Point2() {
                clear();
            }

            public Point2 clear() {
                index = 0;
                timestamp = 0L;
                memoizedSerializedSize = -1;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (index != 0) {
                    size += CodedOutputWriter.computeInt32Size(1, index);
                }
                if (timestamp != 0L) {
                    // Sized and written as unsigned 64-bit, so a negative long still encodes and
                    // takes the full ten varint bytes.
                    size += CodedOutputWriter.computeUInt64Size(2, timestamp);
                }
                return size;
            }

            @Override
            public Point2 mergeFrom(CodedInputReader input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            index = input.readInt32();
                            continue;
                        case 16:
                            timestamp = input.readUInt64();
                            continue;
                        default:
                            if (!WireFormat.skipField(input, tag)) {
                                return this;
                            }
                            continue;
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputWriter output) throws IOException {
                if (index != 0) {
                    output.writeInt32(1, index);
                }
                if (timestamp != 0L) {
                    output.writeUInt64(2, timestamp);
                }
                super.writeTo(output);
            }

            public static Point2 parseFrom(byte[] buffer) throws InvalidMessageException {
                return MessageBase.mergeFrom(new Point2(), buffer);
            }
        }

        public static Batch parseFrom(CodedInputReader input) throws IOException {
            return new Batch().mergeFrom(input);
        }

        public static Batch[] emptyArray() {
            if (emptyArray == null) {
                synchronized (Locks.LOCK) {
                    if (emptyArray == null) {
                        emptyArray = new Batch[0];
                    }
                }
            }
            return emptyArray;
        }

        /**
         * clear sets this to the zero-length array shared through Point2.emptyArray.
         */
        public Point2[] items;

        public Batch() {
            clear();
        }

        public Batch clear() {
            // All cleared Batches share one zero-length array. It has no elements to change, and
            // mergeFrom builds a new array instead of growing it.
            items = Point2.emptyArray();
            memoizedSerializedSize = -1;
            return this;
        }

        @Override
        public Batch mergeFrom(CodedInputReader input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormat.skipField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                // Same run-reading scheme as keywords in the outer message: length counts this
                // entry and the field-1 entries directly after it, and they are appended after the
                // existing items.
                int length = WireFormat.getRepeatedFieldArrayLength(input, 10);
                int start = items == null ? 0 : items.length;
                Point2[] newArray = new Point2[length + start];
                if (items != null) {
                    System.arraycopy(items, 0, newArray, 0, start);
                }
                for (; start < newArray.length - 1; start++) {
                    // Every element gets a new Point2, so no values carry over between elements.
                    // The readTag that follows consumes the next element's tag.
                    input.readMessage(newArray[start] = new Point2());
                    input.readTag();
                }
                // The last element is read without a following readTag, leaving the next tag for
                // the top of the loop.
                input.readMessage(newArray[start] = new Point2());
                items = newArray;
            }
        }

        public static Batch parseFrom(byte[] buffer) throws InvalidMessageException {
            return MessageBase.mergeFrom(new Batch(), buffer);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Unlike keywords, each element is sized by computeMessageSize, which covers its own
            // tag and length prefix, so no separate tag count is kept.
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    Point2 element = items[i];
                    if (element != null) {
                        size += CodedOutputWriter.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputWriter output) throws IOException {
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    Point2 element = items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * Eight fields numbered 1 to 8. Declaration order differs from numbering: osVersion is field 7
     * but is declared between screenWidth and screenHeight.
     */
    public static final class Device extends MessageBase {

        private static volatile Device[] emptyArray;

        public String language;
        public String brand;
        public String model;
        public int screenWidth;
        public String osVersion;
        public int screenHeight;
        public int connectionType;
        public String userAgent;

        public static Device parseFrom(CodedInputReader input) throws IOException {
            return new Device().mergeFrom(input);
        }

        public static Device[] emptyArray() {
            if (emptyArray == null) {
                synchronized (Locks.LOCK) {
                    if (emptyArray == null) {
                        emptyArray = new Device[0];
                    }
                }
            }
            return emptyArray;
        }

        public Device() {
            clear();
        }

        public Device clear() {
            language = "";
            brand = "";
            model = "";
            screenWidth = 0;
            osVersion = "";
            screenHeight = 0;
            connectionType = 0;
            userAgent = "";
            memoizedSerializedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!language.equals("")) {
                size += CodedOutputWriter.computeStringSize(1, language);
            }
            if (!brand.equals("")) {
                size += CodedOutputWriter.computeStringSize(2, brand);
            }
            if (!model.equals("")) {
                size += CodedOutputWriter.computeStringSize(3, model);
            }
            if (screenWidth != 0) {
                size += CodedOutputWriter.computeInt32Size(4, screenWidth);
            }
            if (screenHeight != 0) {
                size += CodedOutputWriter.computeInt32Size(5, screenHeight);
            }
            if (connectionType != 0) {
                size += CodedOutputWriter.computeInt32Size(6, connectionType);
            }
            // Comes after connectionType because osVersion is field 7. The order here mirrors
            // writeTo.
            if (!osVersion.equals("")) {
                size += CodedOutputWriter.computeStringSize(7, osVersion);
            }
            if (!userAgent.equals("")) {
                size += CodedOutputWriter.computeStringSize(8, userAgent);
            }
            return size;
        }

        @Override
        public Device mergeFrom(CodedInputReader input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        language = input.readString();
                        continue;
                    case 18:
                        brand = input.readString();
                        continue;
                    case 26:
                        model = input.readString();
                        continue;
                    case 32:
                        screenWidth = input.readInt32();
                        continue;
                    case 40:
                        screenHeight = input.readInt32();
                        continue;
                    case 48:
                        connectionType = input.readInt32();
                        continue;
                    case 58:
                        osVersion = input.readString();
                        continue;
                    case 66:
                        userAgent = input.readString();
                        continue;
                    default:
                        if (!WireFormat.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        public static Device parseFrom(byte[] buffer) throws InvalidMessageException {
            return MessageBase.mergeFrom(new Device(), buffer);
        }

        @Override
        public void writeTo(CodedOutputWriter output) throws IOException {
            if (!language.equals("")) {
                output.writeString(1, language);
            }
            if (!brand.equals("")) {
                output.writeString(2, brand);
            }
            if (!model.equals("")) {
                output.writeString(3, model);
            }
            if (screenWidth != 0) {
                output.writeInt32(4, screenWidth);
            }
            if (screenHeight != 0) {
                output.writeInt32(5, screenHeight);
            }
            if (connectionType != 0) {
                output.writeInt32(6, connectionType);
            }
            if (!osVersion.equals("")) {
                output.writeString(7, osVersion);
            }
            if (!userAgent.equals("")) {
                output.writeString(8, userAgent);
            }
            super.writeTo(output);
        }

    }

}
