/*
 * Defines protocol-buffer-style messages for an ad configuration that holds a list of ad slots,
 * and each slot may carry a targeting message. Each message class follows the same pattern.
 * reset() sets the defaults, writeTo() emits only the fields that differ from their default, and
 * computeSerializedSize() adds up the same fields in the same way. mergeFrom() reads tag after tag
 * until tag 0 and dispatches on the wire tag, which is the field number shifted left three bits
 * plus the wire type. Nested and repeated messages are parsed by calling the child's mergeFrom
 * through input.readMessage. All emptyArray() caches share the single lock object Locks.lock.
 */
package com.zaltelio.proto;

import java.io.IOException;

/**
 * Top-level message. Its fields are numbered 1 to 6, and field 3 is the repeated AdSlot2 list.
 * Parsing and writing go through the overrides further down. The two static parseFrom overloads
 * create a fresh instance and merge into it, so the result starts from the defaults set in
 * reset().
 */
public final class AdConfig2 extends MessageBase {

    /**
     * Builds a new instance, whose constructor has already run reset(), and reads fields from the
     * stream until mergeFrom sees tag 0 or a field it cannot skip.
     */
    public static AdConfig2 parseFrom(CodedInputReader input) throws IOException {
        return (new AdConfig2()).mergeFrom(input);
    }

    /**
     * Lazily created zero-length array returned by emptyArray(). It is volatile so that a thread
     * which sees it non-null also sees the fully built array.
     */
    private static volatile AdConfig2[] cachedEmpty;

    /**
     * Field 1, varint. It is written only when nonzero, so a value of 0 and an absent field read
     * back the same.
     */
    public int priority;
    public boolean enabled;
    /**
     * Repeated field 3. After reset() it is a shared zero-length array, not null. writeTo and
     * computeSerializedSize still tolerate null, and they skip null entries.
     */
    public AdSlot2[] slots;
    public boolean active;
    public String label;
    public long timestamp;

    /**
     * Message for one ad slot. It uses field numbers 1, 2, 4, 5 and 12 through 33. Field 2 is a
     * repeated InitConfig list and field 19 is an optional nested Targeting.
     */
    public static final class AdSlot2 extends MessageBase {

        public static AdSlot2 parseFrom(CodedInputReader input) throws IOException {
            return (new AdSlot2()).mergeFrom(input);
        }

        private static volatile AdSlot2[] cachedEmpty;

        public String title;
        /**
         * Repeated field 2. mergeFrom appends to it instead of replacing it, so merging twice
         * accumulates the entries.
         */
        public InitConfig[] options;
        public int position;
        public int height;
        public int duration;
        public int delay;
        public int width;
        public int rank;
        public long startTime;
        public long endTime;
        public String clickUrl;
        /**
         * Field 19. A null reference means the field is absent. Any non-null Targeting is written,
         * even one whose fields are all zero.
         */
        public Targeting targeting;
        public int bidPrice;
        public int refreshInterval;
        public int sortOrder;
        public int maxShows;
        public int cooldown;
        public int priorityLevel;
        public String imageUrl;
        public String videoUrl;
        public String landingUrl;
        public boolean skippable;
        public int creativeType;
        public String trackingUrl;
        public long expireTime;
        public String description;

        /**
         * Four varint fields with field numbers 1, 3, 4 and 5; no field 2 is read or written. Tags
         * for unknown fields are skipped during parsing and are not stored in the fields above.
         */
        public static final class Targeting extends MessageBase {

            public static Targeting parseFrom(CodedInputReader input) throws IOException {
                return (new Targeting()).mergeFrom(input);
            }

            /**
             * Same lazy cache as the outer class. It is per type, but it is guarded by the shared
             * lock.
             */
            private static volatile Targeting[] cachedEmpty;

            public int minAge;
            public int maxAge;
            public int platform;
            public int network;

            /**
             * Delegates to the inherited static mergeFrom(message, bytes) with a fresh instance.
             * Errors surface as InvalidMessageException rather than IOException.
             */
            public static Targeting parseFrom(byte[] data) throws InvalidMessageException {
                return mergeFrom(new Targeting(), data);
            }

            /**
             * Double-checked locking. The unlocked read avoids synchronizing once the array
             * exists, and every caller gets the same zero-length instance.
             */
            public static Targeting[] emptyArray() {
                if (cachedEmpty == null) {
                    synchronized (com.zaltelio.proto.Locks.lock) {
                        // Rechecked under the lock because another thread may have created the
                        // array between the first check and acquiring the lock.
                        if (cachedEmpty == null) {
                            cachedEmpty = new Targeting[0];
                        }
                    }
                }
                return cachedEmpty;
            }

            /**
             * Runs reset() so that a new instance has the same defaults as a reused one.
             */
            public Targeting() {
                reset();
            }

            /**
             * Returns this so that calls can be chained, for example new
             * Targeting().reset().mergeFrom(input).
             */
            public Targeting reset() {
                this.minAge = 0;
                this.maxAge = 0;
                this.platform = 0;
                this.network = 0;
                // -1 cannot be a real byte count, so this marks any previously cached size as
                // stale after the fields change.
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputWriter output) throws IOException {
                // Fields are emitted in ascending field-number order, and zero values are omitted
                // to match what computeSerializedSize counts.
                int o;
                o = this.minAge;
                if (o != 0) {
                    output.writeInt32(1, o);
                }
                o = this.maxAge;
                if (o != 0) {
                    output.writeInt32(3, o);
                }
                o = this.platform;
                if (o != 0) {
                    output.writeInt32(4, o);
                }
                o = this.network;
                if (o != 0) {
                    output.writeInt32(5, o);
                }
                // The base class output is appended after this message's own fields.
                super.writeTo(output);
            }

            @Override
            public int computeSerializedSize() {
                // Starts from the base class's size and adds one term per nonzero field. Every
                // condition here must match the one in writeTo, or the computed size will disagree
                // with the bytes written.
                int n = super.computeSerializedSize();
                int o;
                o = this.minAge;
                if (o != 0) {
                    n += CodedOutputWriter.computeInt32Size(1, o);
                }
                o = this.maxAge;
                if (o != 0) {
                    n += CodedOutputWriter.computeInt32Size(3, o);
                }
                o = this.platform;
                if (o != 0) {
                    n += CodedOutputWriter.computeInt32Size(4, o);
                }
                o = this.network;
                if (o != 0) {
                    n += CodedOutputWriter.computeInt32Size(5, o);
                }
                return n;
            }

            @Override
            public Targeting mergeFrom(CodedInputReader input) throws IOException {
                int n;
                for (;;) {
                    // A tag of 0 ends the loop. Every other tag is either matched below or handed
                    // to skipField.
                    n = input.readTag();
                    switch(n) {
                        case 0:
                            return this;
                        // 8 is field 1 with wire type 0 (varint): 1 << 3 | 0.
                        case 8:
                            this.minAge = input.readInt32();
                            continue;
                        // 24 = 3 << 3 | 0, which is field 3, so maxAge is read from the same field
                        // number writeTo uses for it.
                        case 24:
                            this.maxAge = input.readInt32();
                            continue;
                        // 32 is field 4 (platform) and 40 is field 5 (network), both varint.
                        case 32:
                            this.platform = input.readInt32();
                            continue;
                        case 40:
                            this.network = input.readInt32();
                            continue;
                    }
                    // Tags that match no case land here. When skipField returns false the loop
                    // stops and the partly filled message is returned.
                    if (!WireFormat.skipField(input, n)) {
                        break;
                    }
                }
                return this;
            }

        }

        /**
         * Single-field message: count is field 1 as a varint, tag 8. It follows the same reset,
         * write, size and merge pattern as Targeting.
         */
        public static final class Counter extends MessageBase {

            public static Counter parseFrom(CodedInputReader input) throws IOException {
                return (new Counter()).mergeFrom(input);
            }

            private static volatile Counter[] cachedEmpty;

            public int count;

            /**
             * Fresh instance merged from a byte array through the inherited static helper.
             */
            public static Counter parseFrom(byte[] data) throws InvalidMessageException {
                return mergeFrom(new Counter(), data);
            }

            public static Counter[] emptyArray() {
                if (cachedEmpty == null) {
                    synchronized (com.zaltelio.proto.Locks.lock) {
                        if (cachedEmpty == null) {
                            cachedEmpty = new Counter[0];
                        }
                    }
                }
                return cachedEmpty;
            }

            public Counter() {
                reset();
            }

            /**
             * Clears count and invalidates the cached size. Returns this.
             */
            public Counter reset() {
                this.count = 0;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputWriter output) throws IOException {
                int o;
                // Omitted when 0, so a zero count writes no bytes beyond the base class output.
                o = this.count;
                if (o != 0) {
                    output.writeInt32(1, o);
                }
                super.writeTo(output);
            }

            @Override
            public int computeSerializedSize() {
                int n = super.computeSerializedSize();
                int o;
                o = this.count;
                if (o != 0) {
                    n += CodedOutputWriter.computeInt32Size(1, o);
                }
                return n;
            }

            @Override
            public Counter mergeFrom(CodedInputReader input) throws IOException {
                int n;
                for (;;) {
                    // Only tag 8 is stored. Any other nonzero tag goes to skipField.
                    n = input.readTag();
                    switch(n) {
                        case 0:
                            return this;
                        case 8:
                            this.count = input.readInt32();
                            continue;
                    }
                    if (!WireFormat.skipField(input, n)) {
                        break;
                    }
                }
                return this;
            }

        }

        /**
         * Message with no fields of its own. mergeFrom consumes and discards every field until tag
         * 0. There is no writeTo or computeSerializedSize override, so both come entirely from the
         * base class.
         */
        public static final class ExtensionA extends MessageBase {

            public static ExtensionA parseFrom(CodedInputReader input) throws IOException {
                return (new ExtensionA()).mergeFrom(input);
            }

            private static volatile ExtensionA[] cachedEmpty;

            public static ExtensionA parseFrom(byte[] data) throws InvalidMessageException {
                return mergeFrom(new ExtensionA(), data);
            }

            public static ExtensionA[] emptyArray() {
                if (cachedEmpty == null) {
                    synchronized (com.zaltelio.proto.Locks.lock) {
                        if (cachedEmpty == null) {
                            cachedEmpty = new ExtensionA[0];
                        }
                    }
                }
                return cachedEmpty;
            }

            public ExtensionA() {
                reset();
            }

            /**
             * Only the cached size needs resetting, because the class declares no fields.
             */
            public ExtensionA reset() {
                this.cachedSize = -1;
                return this;
            }

            @Override
            public ExtensionA mergeFrom(CodedInputReader input) throws IOException {
                int n;
                for (;;) {
                    n = input.readTag();
                    switch(n) {
                        case 0:
                        return this;
                    }
                    if (!WireFormat.skipField(input, n)) {
                        break;
                    }
                }
                return this;
            }

        }

        /**
         * Same shape as ExtensionA: no fields, and parsing only skips input.
         */
        public static final class ExtensionB extends MessageBase {

            public static ExtensionB parseFrom(CodedInputReader input) throws IOException {
                return (new ExtensionB()).mergeFrom(input);
            }

            private static volatile ExtensionB[] cachedEmpty;

            public static ExtensionB parseFrom(byte[] data) throws InvalidMessageException {
                return mergeFrom(new ExtensionB(), data);
            }

            public static ExtensionB[] emptyArray() {
                if (cachedEmpty == null) {
                    synchronized (com.zaltelio.proto.Locks.lock) {
                        if (cachedEmpty == null) {
                            cachedEmpty = new ExtensionB[0];
                        }
                    }
                }
                return cachedEmpty;
            }

            public ExtensionB() {
                reset();
            }

            public ExtensionB reset() {
                this.cachedSize = -1;
                return this;
            }

            /**
             * Discards every field until tag 0 or until skipField returns false.
             */
            @Override
            public ExtensionB mergeFrom(CodedInputReader input) throws IOException {
                int n;
                for (;;) {
                    n = input.readTag();
                    switch(n) {
                        case 0:
                        return this;
                    }
                    if (!WireFormat.skipField(input, n)) {
                        break;
                    }
                }
                return this;
            }

        }

        /**
         * Same shape as ExtensionA: no fields, and parsing only skips input.
         */
        public static final class ExtensionC extends MessageBase {

            public static ExtensionC parseFrom(CodedInputReader input) throws IOException {
                return (new ExtensionC()).mergeFrom(input);
            }

            private static volatile ExtensionC[] cachedEmpty;

            public static ExtensionC parseFrom(byte[] data) throws InvalidMessageException {
                return mergeFrom(new ExtensionC(), data);
            }

            public static ExtensionC[] emptyArray() {
                if (cachedEmpty == null) {
                    synchronized (com.zaltelio.proto.Locks.lock) {
                        if (cachedEmpty == null) {
                            cachedEmpty = new ExtensionC[0];
                        }
                    }
                }
                return cachedEmpty;
            }

            public ExtensionC() {
                reset();
            }

            public ExtensionC reset() {
                this.cachedSize = -1;
                return this;
            }

            /**
             * Discards every field until tag 0 or until skipField returns false.
             */
            @Override
            public ExtensionC mergeFrom(CodedInputReader input) throws IOException {
                int n;
                for (;;) {
                    n = input.readTag();
                    switch(n) {
                        case 0:
                        return this;
                    }
                    if (!WireFormat.skipField(input, n)) {
                        break;
                    }
                }
                return this;
            }

        }

        /**
         * Same shape as ExtensionA: no fields, and parsing only skips input.
         */
        public static final class ExtensionD extends MessageBase {

            public static ExtensionD parseFrom(CodedInputReader input) throws IOException {
                return (new ExtensionD()).mergeFrom(input);
            }

            private static volatile ExtensionD[] cachedEmpty;

            public static ExtensionD parseFrom(byte[] data) throws InvalidMessageException {
                return mergeFrom(new ExtensionD(), data);
            }

            public static ExtensionD[] emptyArray() {
                if (cachedEmpty == null) {
                    synchronized (com.zaltelio.proto.Locks.lock) {
                        if (cachedEmpty == null) {
                            cachedEmpty = new ExtensionD[0];
                        }
                    }
                }
                return cachedEmpty;
            }

            public ExtensionD() {
                reset();
            }

            public ExtensionD reset() {
                this.cachedSize = -1;
                return this;
            }

            /**
             * Discards every field until tag 0 or until skipField returns false.
             */
            @Override
            public ExtensionD mergeFrom(CodedInputReader input) throws IOException {
                int n;
                for (;;) {
                    n = input.readTag();
                    switch(n) {
                        case 0:
                        return this;
                    }
                    if (!WireFormat.skipField(input, n)) {
                        break;
                    }
                }
                return this;
            }

        }

        /**
         * Runs reset() so that every string starts as "" and options starts as the shared empty
         * array.
         */
        public AdSlot2() {
            reset();
        }

        /**
         * Strings are set to "" rather than null because writeTo and computeSerializedSize call
         * equals on each string field, which would throw a NullPointerException on null.
         */
        public AdSlot2 reset() {
            this.title = "";
            // Shared zero-length array. mergeFrom replaces it with a new array instead of writing
            // into it.
            this.options = InitConfig.emptyArray();
            this.position = 0;
            this.height = 0;
            this.duration = 0;
            this.delay = 0;
            this.width = 0;
            this.rank = 0;
            this.startTime = 0L;
            this.endTime = 0L;
            this.clickUrl = "";
            // null means no targeting. The first tag 154 read creates the instance.
            this.targeting = null;
            this.bidPrice = 0;
            this.refreshInterval = 0;
            this.sortOrder = 0;
            this.maxShows = 0;
            this.cooldown = 0;
            this.priorityLevel = 0;
            this.imageUrl = "";
            this.videoUrl = "";
            this.landingUrl = "";
            this.skippable = false;
            this.creativeType = 0;
            this.trackingUrl = "";
            this.expireTime = 0L;
            this.description = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputWriter output) throws IOException {
            // Emits fields in ascending number order: 1, 2, 4, 5, then 12 through 33. Each one is
            // skipped when it holds its default.
            int o;
            Object f;
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            // Each non-null element is written as its own field-2 entry, so three elements produce
            // three separate embedded messages.
            if (this.options != null && this.options.length > 0) {
                for (int i = 0; i < this.options.length; i++) {
                    f = this.options[i];
                    if (f != null) {
                        output.writeMessage(2, (com.zaltelio.proto.MessageBase)f);
                    }
                }
            }
            o = this.position;
            if (o != 0) {
                output.writeInt32(4, o);
            }
            o = this.height;
            if (o != 0) {
                output.writeInt32(5, o);
            }
            o = this.duration;
            if (o != 0) {
                output.writeInt32(12, o);
            }
            o = this.delay;
            if (o != 0) {
                output.writeInt32(13, o);
            }
            o = this.width;
            if (o != 0) {
                output.writeInt32(14, o);
            }
            o = this.rank;
            if (o != 0) {
                output.writeInt32(15, o);
            }
            // The 64-bit fields 16, 17 and 32 use writeInt64 and are omitted when 0L.
            long l = this.startTime;
            if (l != 0L) {
                output.writeInt64(16, l);
            }
            long m = this.endTime;
            if (m != 0L) {
                output.writeInt64(17, m);
            }
            if (!this.clickUrl.equals("")) {
                output.writeString(18, this.clickUrl);
            }
            // Only the reference is tested, so an all-zero Targeting is still written as an
            // embedded message under field 19.
            Object e = this.targeting;
            if (e != null) {
                output.writeMessage(19, (com.zaltelio.proto.MessageBase)e);
            }
            o = this.bidPrice;
            if (o != 0) {
                output.writeInt32(20, o);
            }
            o = this.refreshInterval;
            if (o != 0) {
                output.writeInt32(21, o);
            }
            o = this.sortOrder;
            if (o != 0) {
                output.writeInt32(22, o);
            }
            o = this.maxShows;
            if (o != 0) {
                output.writeInt32(23, o);
            }
            o = this.cooldown;
            if (o != 0) {
                output.writeInt32(24, o);
            }
            o = this.priorityLevel;
            if (o != 0) {
                output.writeInt32(25, o);
            }
            if (!this.imageUrl.equals("")) {
                output.writeString(26, this.imageUrl);
            }
            if (!this.videoUrl.equals("")) {
                output.writeString(27, this.videoUrl);
            }
            if (!this.landingUrl.equals("")) {
                output.writeString(28, this.landingUrl);
            }
            // A boolean is written only when true, because false is its default.
            boolean u = this.skippable;
            if (u) {
                output.writeBool(29, u);
            }
            o = this.creativeType;
            if (o != 0) {
                output.writeInt32(30, o);
            }
            if (!this.trackingUrl.equals("")) {
                output.writeString(31, this.trackingUrl);
            }
            long q = this.expireTime;
            if (q != 0L) {
                output.writeInt64(32, q);
            }
            if (!this.description.equals("")) {
                output.writeString(33, this.description);
            }
            // The base class output comes after field 33.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo field for field, with the same defaults skipped. A field added to
            // one method must be added to the other.
            int n = super.computeSerializedSize();
            int o;
            Object e, f;
            if (!this.title.equals("")) {
                n += CodedOutputWriter.computeStringSize(1, this.title);
            }
            // Sums one embedded-message size per non-null option, matching the per-element writes
            // in writeTo.
            if (this.options != null && this.options.length > 0) {
                for (int i = 0; i < this.options.length; i++) {
                    f = this.options[i];
                    if (f != null) {
                        n += CodedOutputWriter.computeMessageSize(2, (com.zaltelio.proto.MessageBase)f);
                    }
                }
            }
            o = this.position;
            if (o != 0) {
                n += CodedOutputWriter.computeInt32Size(4, o);
            }
            o = this.height;
            if (o != 0) {
                n += CodedOutputWriter.computeInt32Size(5, o);
            }
            o = this.duration;
            if (o != 0) {
                n += CodedOutputWriter.computeInt32Size(12, o);
            }
            o = this.delay;
            if (o != 0) {
                n += CodedOutputWriter.computeInt32Size(13, o);
            }
            o = this.width;
            if (o != 0) {
                n += CodedOutputWriter.computeInt32Size(14, o);
            }
            o = this.rank;
            if (o != 0) {
                n += CodedOutputWriter.computeInt32Size(15, o);
            }
            long l = this.startTime;
            if (l != 0L) {
                n += CodedOutputWriter.computeInt64Size(16, l);
            }
            long m = this.endTime;
            if (m != 0L) {
                n += CodedOutputWriter.computeInt64Size(17, m);
            }
            if (!this.clickUrl.equals("")) {
                n += CodedOutputWriter.computeStringSize(18, this.clickUrl);
            }
            // Counted whenever targeting is non-null, regardless of its contents, as in writeTo.
            e = this.targeting;
            if (e != null) {
                n += CodedOutputWriter.computeMessageSize(19, (com.zaltelio.proto.MessageBase)e);
            }
            o = this.bidPrice;
            if (o != 0) {
                n += CodedOutputWriter.computeInt32Size(20, o);
            }
            o = this.refreshInterval;
            if (o != 0) {
                n += CodedOutputWriter.computeInt32Size(21, o);
            }
            o = this.sortOrder;
            if (o != 0) {
                n += CodedOutputWriter.computeInt32Size(22, o);
            }
            o = this.maxShows;
            if (o != 0) {
                n += CodedOutputWriter.computeInt32Size(23, o);
            }
            o = this.cooldown;
            if (o != 0) {
                n += CodedOutputWriter.computeInt32Size(24, o);
            }
            o = this.priorityLevel;
            if (o != 0) {
                n += CodedOutputWriter.computeInt32Size(25, o);
            }
            if (!this.imageUrl.equals("")) {
                n += CodedOutputWriter.computeStringSize(26, this.imageUrl);
            }
            if (!this.videoUrl.equals("")) {
                n += CodedOutputWriter.computeStringSize(27, this.videoUrl);
            }
            if (!this.landingUrl.equals("")) {
                n += CodedOutputWriter.computeStringSize(28, this.landingUrl);
            }
            // Bools add to the size only when true.
            boolean u = this.skippable;
            if (u) {
                n += CodedOutputWriter.computeBoolSize(29, u);
            }
            o = this.creativeType;
            if (o != 0) {
                n += CodedOutputWriter.computeInt32Size(30, o);
            }
            if (!this.trackingUrl.equals("")) {
                n += CodedOutputWriter.computeStringSize(31, this.trackingUrl);
            }
            long q = this.expireTime;
            if (q != 0L) {
                n += CodedOutputWriter.computeInt64Size(32, q);
            }
            if (!this.description.equals("")) {
                n += CodedOutputWriter.computeStringSize(33, this.description);
            }
            return n;
        }

        @Override
        public AdSlot2 mergeFrom(CodedInputReader input) throws IOException {
            int n;
            Object f;
            InitConfig[] newArray2;
            for (;;) {
                n = input.readTag();
                switch(n) {
                    case 0:
                    return this;
                    // An unknown tag is skipped. If skipField returns false, parsing stops and the
                    // fields read so far are kept.
                    default:
                    if (!WireFormat.skipField(input, n)) {
                        return this;
                    }
                    break;
                    // 10 = 1 << 3 | 2: field 1 with wire type 2 (length-delimited), the title
                    // string.
                    case 10:
                    this.title = input.readString();
                    break;
                    case 18:
                    // append the repeated entries that follow to the existing array
                    n = WireFormat.getRepeatedFieldArrayLength(input, 18);
                    f = this.options;
                    // o starts at the current length, so the new entries are placed after the
                    // existing ones.
                    int o = (f == null) ? 0 : ((InitConfig[]) f).length;
                    newArray2 = new InitConfig[o + n];
                    if (o != 0) {
                        System.arraycopy(f, 0, newArray2, 0, o);
                    }
                    // Reads every new entry except the last, and calls readTag after each one to
                    // consume the tag of the next entry. Example: with 2 existing options and n =
                    // 3, indexes 2 and 3 are read here and index 4 is read below.
                    for (; o < newArray2.length - 1; o++) {
                        newArray2[o] = new InitConfig();
                        input.readMessage((MessageBase) newArray2[o]);
                        input.readTag();
                    }
                    // The last entry is read without consuming a following tag, so the outer
                    // loop's readTag sees whatever field comes next.
                    newArray2[o] = new InitConfig();
                    input.readMessage((MessageBase) newArray2[o]);
                    this.options = newArray2;
                    break;
                    // 32 = 4 << 3 and 40 = 5 << 3, the varint fields position and height.
                    case 32:
                    this.position = input.readInt32();
                    break;
                    case 40:
                    this.height = input.readInt32();
                    break;
                    // 96 = 12 << 3. Fields 12 through 15 follow as 96, 104, 112 and 120.
                    case 96:
                    this.duration = input.readInt32();
                    break;
                    case 104:
                    this.delay = input.readInt32();
                    break;
                    case 112:
                    this.width = input.readInt32();
                    break;
                    case 120:
                    this.rank = input.readInt32();
                    break;
                    // 128 = 16 << 3 | 0 and 136 = 17 << 3, the two 64-bit timestamps read with
                    // readInt64.
                    case 128:
                    this.startTime = input.readInt64();
                    break;
                    case 136:
                    this.endTime = input.readInt64();
                    break;
                    // 146 = 18 << 3 | 2, the click URL string.
                    case 146:
                    this.clickUrl = input.readString();
                    break;
                    // 154 = 19 << 3 | 2. A repeated field 19 merges into the existing Targeting
                    // instead of replacing it, so later values overwrite earlier ones field by
                    // field.
                    case 154:
                    if (this.targeting == null) {
                        this.targeting = new Targeting();
                    }
                    f = this.targeting;
                    input.readMessage((com.zaltelio.proto.MessageBase)f);
                    break;
                    // Tags 160 through 200 are fields 20 through 25, all varints.
                    case 160:
                    this.bidPrice = input.readInt32();
                    break;
                    case 168:
                    this.refreshInterval = input.readInt32();
                    break;
                    case 176:
                    this.sortOrder = input.readInt32();
                    break;
                    case 184:
                    this.maxShows = input.readInt32();
                    break;
                    case 192:
                    this.cooldown = input.readInt32();
                    break;
                    case 200:
                    this.priorityLevel = input.readInt32();
                    break;
                    // 210, 218 and 226 are fields 26, 27 and 28 with wire type 2.
                    case 210:
                    this.imageUrl = input.readString();
                    break;
                    case 218:
                    this.videoUrl = input.readString();
                    break;
                    case 226:
                    this.landingUrl = input.readString();
                    break;
                    // 232 = 29 << 3 | 0, the boolean skippable.
                    case 232:
                    this.skippable = input.readBool();
                    break;
                    case 240:
                    this.creativeType = input.readInt32();
                    break;
                    // 250 = 31 << 3 | 2. 240, just above, is field 30 as a varint.
                    case 250:
                    this.trackingUrl = input.readString();
                    break;
                    // 256 = 32 << 3 | 0, read as 64-bit.
                    case 256:
                    this.expireTime = input.readInt64();
                    break;
                    // 266 = 33 << 3 | 2, the last field known to this message.
                    case 266:
                    this.description = input.readString();
                    break;
                }
            }
        }

        /**
         * Parses a complete AdSlot2 from bytes into a fresh instance.
         */
        public static AdSlot2 parseFrom(byte[] data) throws InvalidMessageException {
            return mergeFrom(new AdSlot2(), data);
        }

        /**
         * Double-checked lazy creation of the shared zero-length AdSlot2 array. AdConfig2.reset()
         * uses it for slots.
         */
        public static AdSlot2[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (com.zaltelio.proto.Locks.lock) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new AdSlot2[0];
                    }
                }
            }
            return cachedEmpty;
        }

    }

    /**
     * Same double-checked pattern for the top-level array cache, guarded by the shared lock.
     */
    public static AdConfig2[] emptyArray() {
        if (cachedEmpty == null) {
            synchronized (com.zaltelio.proto.Locks.lock) {
                if (cachedEmpty == null) {
                    cachedEmpty = new AdConfig2[0];
                }
            }
        }
        return cachedEmpty;
    }

    /**
     * Runs reset() so that slots is never null on a new instance.
     */
    public AdConfig2() {
        reset();
    }

    /**
     * Restores every field to the value writeTo omits, so a freshly reset message serializes to
     * only the base class output.
     */
    public AdConfig2 reset() {
        this.priority = 0;
        this.enabled = false;
        // Shared empty array. mergeFrom allocates a new array rather than writing into it.
        this.slots = AdSlot2.emptyArray();
        this.active = false;
        this.label = "";
        this.timestamp = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputWriter output) throws IOException {
        // Emits fields 1 through 6 in order, each skipped when it holds its default, then appends
        // the base class output.
        boolean i;
        if (this.priority != 0) {
            output.writeInt32(1, this.priority);
        }
        boolean n = this.enabled;
        if (n) {
            output.writeBool(2, n);
        }
        // Each non-null slot becomes its own field-3 embedded message. A null array or null
        // entries contribute nothing.
        Object e = this.slots;
        if (e != null && ((AdSlot2[])e).length > 0) {
            for (int m = 0; m < this.slots.length; m++) {
                e = this.slots[m];
                if (e != null) {
                    output.writeMessage(3, (com.zaltelio.proto.MessageBase)e);
                }
            }
        }
        i = this.active;
        if (i) {
            output.writeBool(4, i);
        }
        // The label is omitted when it is "", so it must never be null at this point or equals
        // would throw.
        if (!this.label.equals("")) {
            output.writeString(5, this.label);
        }
        long k = this.timestamp;
        if (k != 0L) {
            output.writeInt64(6, k);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class size and adds the same fields under the same conditions as
        // writeTo. The two must stay in step.
        int j = super.computeSerializedSize();
        int i;
        boolean d;
        if (this.priority != 0) {
            j += CodedOutputWriter.computeInt32Size(1, this.priority);
        }
        boolean l = this.enabled;
        if (l) {
            j += CodedOutputWriter.computeBoolSize(2, l);
        }
        Object m = this.slots;
        // Adds one embedded-message size per non-null slot, as writeTo writes them.
        if (m != null && ((AdSlot2[])m).length > 0) {
            for (i = 0; i < this.slots.length; i++) {
                m = this.slots[i];
                if (m != null) {
                    j += CodedOutputWriter.computeMessageSize(3, (com.zaltelio.proto.MessageBase)m);
                }
            }
        }
        d = this.active;
        if (d) {
            j += CodedOutputWriter.computeBoolSize(4, d);
        }
        if (!this.label.equals("")) {
            j += CodedOutputWriter.computeStringSize(5, this.label);
        }
        long k = this.timestamp;
        if (k != 0L) {
            j += CodedOutputWriter.computeInt64Size(6, k);
        }
        return j;
    }

    @Override
    public AdConfig2 mergeFrom(CodedInputReader input) throws IOException {
        int n;
        Object f;
        AdSlot2[] newArray;
        for (;;) {
            n = input.readTag();
            switch(n) {
                case 0:
                return this;
                default:
                if (!WireFormat.skipField(input, n)) {
                    return this;
                }
                break;
                // 8 = 1 << 3 | 0 and 16 = 2 << 3 | 0: priority as an int32 and enabled as a bool.
                case 8:
                this.priority = input.readInt32();
                break;
                case 16:
                this.enabled = input.readBool();
                break;
                case 26:
                // append the repeated entries that follow to the existing array
                n = WireFormat.getRepeatedFieldArrayLength(input, 26);
                f = this.slots;
                // Existing length. Example: 2 current slots and n = 3 following entries give an
                // array of 5 with indexes 0 and 1 copied over.
                int o = (f == null) ? 0 : ((AdSlot2[]) f).length;
                newArray = new AdSlot2[o + n];
                if (o != 0) {
                    System.arraycopy(f, 0, newArray, 0, o);
                }
                // Reads all new slots but the last, consuming the next entry's tag after each. The
                // last one, below, leaves the following tag for the outer loop.
                for (; o < newArray.length - 1; o++) {
                    newArray[o] = new AdSlot2();
                    input.readMessage((com.zaltelio.proto.MessageBase)newArray[o]);
                    input.readTag();
                }
                newArray[o] = new AdSlot2();
                input.readMessage((com.zaltelio.proto.MessageBase)newArray[o]);
                this.slots = newArray;
                break;
                // 32 = 4 << 3 is active. 42 = 5 << 3 | 2 is label and 48 = 6 << 3 is timestamp.
                case 32:
                this.active = input.readBool();
                break;
                case 42:
                this.label = input.readString();
                break;
                case 48:
                this.timestamp = input.readInt64();
                break;
            }
        }
    }

    /**
     * Parses a complete AdConfig2 from bytes into a fresh instance. Failures are reported as
     * InvalidMessageException.
     */
    public static AdConfig2 parseFrom(byte[] data) throws InvalidMessageException {
        return mergeFrom(new AdConfig2(), data);
    }

}
