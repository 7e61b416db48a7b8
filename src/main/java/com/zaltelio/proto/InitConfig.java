/*
 * Holds one init-config record as a protobuf-style message and converts it to and from the wire
 * format through CodedOutputWriter and CodedInputReader. computeSerializedSize and writeTo visit
 * the same fields in the same ascending order and skip the same default values, so the reported
 * size matches the bytes written. mergeFrom reads tags back into those fields. The nested Options
 * message travels as length-delimited field 18 and is parsed into the instance already held. The
 * constructor calls clear, which sets every wire field to its default.
 */
package com.zaltelio.proto;

import java.io.IOException;

public final class InitConfig extends MessageBase {

    /**
     * Shared zero-length array handed out by emptyArray; it is volatile so that the double-checked
     * creation there publishes it to other threads.
     */
    private static volatile InitConfig[] EMPTY;

    public int type;
    public String name;
    public String title;
    public String url;
    public String imageUrl;
    public String description;
    public long timestamp;
    public int width;
    public int height;
    public long duration;
    public String content;
    public int count;
    public boolean enabled;
    public int priority;
    public int retryCount;
    public int state;
    /**
     * Nested message for field 18. When it is null, nothing is sized or written for it.
     */
    public InitConfig.Options options;
    /**
     * The network's app id, slot id (posId for JD) and bidding flag (1: it bids), which a custom
     * network adapter reads; kept beside the message, not written.
     */
    public String appId = "";
    public String posId = "";
    public String slotId = "";
    public int biddingFlag;

    /**
     * The field initializers for appId, posId and slotId run before this clear, so a new instance
     * starts with them empty and biddingFlag at 0.
     */
    public InitConfig() {
        clear();
    }

    public static InitConfig parseFrom(CodedInputReader input) throws IOException {
        return (new InitConfig()).mergeFrom(input);
    }

    /**
     * Creates one shared empty array lazily under Locks.INIT_LOCK. The second null check inside
     * the lock stops two threads that both saw null from each making an array.
     */
    public static InitConfig[] emptyArray() {
        if (EMPTY == null) {
            synchronized (Locks.INIT_LOCK) {
                if (EMPTY == null) {
                    EMPTY = new InitConfig[0];
                }
            }
        }

        return EMPTY;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class's size and adds a field's tag-plus-value size only when
        // writeTo would write that field, matching it check for check.
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputWriter.computeInt32Size(1, this.type);
        }

        // An empty string counts as unset: an empty name takes no bytes and parses back as the
        // default, so empty and absent cannot be told apart on the wire.
        if (!this.name.equals("")) {
            size += CodedOutputWriter.computeStringSize(2, this.name);
        }

        if (!this.title.equals("")) {
            size += CodedOutputWriter.computeStringSize(3, this.title);
        }

        if (!this.url.equals("")) {
            size += CodedOutputWriter.computeStringSize(4, this.url);
        }

        if (!this.imageUrl.equals("")) {
            size += CodedOutputWriter.computeStringSize(5, this.imageUrl);
        }

        if (!this.description.equals("")) {
            size += CodedOutputWriter.computeStringSize(6, this.description);
        }

        if (this.timestamp != 0L) {
            size += CodedOutputWriter.computeInt64Size(8, this.timestamp);
        }

        if (this.width != 0) {
            size += CodedOutputWriter.computeInt32Size(9, this.width);
        }

        if (this.height != 0) {
            size += CodedOutputWriter.computeInt32Size(10, this.height);
        }

        if (this.duration != 0L) {
            size += CodedOutputWriter.computeInt64Size(11, this.duration);
        }

        if (!this.content.equals("")) {
            size += CodedOutputWriter.computeStringSize(12, this.content);
        }

        if (this.count != 0) {
            size += CodedOutputWriter.computeInt32Size(13, this.count);
        }

        // A bool is counted only when true, because false is the default that clear sets and that
        // a missing field leaves in place.
        if (this.enabled) {
            size += CodedOutputWriter.computeBoolSize(14, this.enabled);
        }

        if (this.priority != 0) {
            size += CodedOutputWriter.computeInt32Size(15, this.priority);
        }

        if (this.retryCount != 0) {
            size += CodedOutputWriter.computeInt32Size(16, this.retryCount);
        }

        if (this.state != 0) {
            size += CodedOutputWriter.computeInt32Size(17, this.state);
        }

        // computeMessageSize covers the tag, the length prefix and the nested Options body, so any
        // change inside Options changes this total.
        if (this.options != null) {
            size += CodedOutputWriter.computeMessageSize(18, this.options);
        }

        return size;
    }

    /**
     * Returns this so calls can be chained. The four network fields declared after options are not
     * touched, so a reused instance keeps them.
     */
    public InitConfig clear() {
        this.type = 0;
        this.name = "";
        this.title = "";
        this.url = "";
        this.imageUrl = "";
        this.description = "";
        this.timestamp = 0L;
        this.width = 0;
        this.height = 0;
        this.duration = 0L;
        this.content = "";
        this.count = 0;
        this.enabled = false;
        this.priority = 0;
        this.retryCount = 0;
        this.state = 0;
        // With options dropped, the next mergeFrom that sees tag 146 builds a new Options instead
        // of merging into the old one.
        this.options = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputWriter output) throws IOException {
        // Fields are written in ascending field number with the same default checks as
        // computeSerializedSize. Changing a condition in one method but not the other makes the
        // reported size wrong.
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }

        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }

        if (!this.title.equals("")) {
            output.writeString(3, this.title);
        }

        if (!this.url.equals("")) {
            output.writeString(4, this.url);
        }

        if (!this.imageUrl.equals("")) {
            output.writeString(5, this.imageUrl);
        }

        if (!this.description.equals("")) {
            output.writeString(6, this.description);
        }

        if (this.timestamp != 0L) {
            output.writeInt64(8, this.timestamp);
        }

        if (this.width != 0) {
            output.writeInt32(9, this.width);
        }

        if (this.height != 0) {
            output.writeInt32(10, this.height);
        }

        if (this.duration != 0L) {
            output.writeInt64(11, this.duration);
        }

        if (!this.content.equals("")) {
            output.writeString(12, this.content);
        }

        if (this.count != 0) {
            output.writeInt32(13, this.count);
        }

        if (this.enabled) {
            output.writeBool(14, this.enabled);
        }

        if (this.priority != 0) {
            output.writeInt32(15, this.priority);
        }

        if (this.retryCount != 0) {
            output.writeInt32(16, this.retryCount);
        }

        if (this.state != 0) {
            output.writeInt32(17, this.state);
        }

        if (this.options != null) {
            output.writeMessage(18, this.options);
        }

        super.writeTo(output);
    }

    /**
     * Parses a whole byte array into a new instance through MessageBase.mergeFrom, which declares
     * InvalidMessageException rather than IOException.
     */
    public static InitConfig parseFrom(byte[] data) throws InvalidMessageException {
        return MessageBase.mergeFrom(new InitConfig(), data);
    }

    @Override
    public InitConfig mergeFrom(CodedInputReader input) throws IOException {
        // Reads tag-value pairs until readTag returns 0 and overwrites only the fields that
        // appear, so input merges into the current values. The outer loop body runs once, since a
        // return always follows the inner loop.
        while (true) {
            int tag;
            while ((tag = input.readTag()) != 0) {
                // Each case is (field number << 3) | wire type. For example, name is field 2,
                // length-delimited (type 2), so its tag is 2*8+2 = 18; width is field 9, varint
                // (type 0), so its tag is 72.
                switch (tag) {
                    case 8:
                        this.type = input.readInt32();
                        break;
                    case 18:
                        this.name = input.readString();
                        break;
                    case 26:
                        this.title = input.readString();
                        break;
                    case 34:
                        this.url = input.readString();
                        break;
                    case 42:
                        this.imageUrl = input.readString();
                        break;
                    case 50:
                        this.description = input.readString();
                        break;
                    case 64:
                        this.timestamp = input.readInt64();
                        break;
                    case 72:
                        this.width = input.readInt32();
                        break;
                    case 80:
                        this.height = input.readInt32();
                        break;
                    case 88:
                        this.duration = input.readInt64();
                        break;
                    case 98:
                        this.content = input.readString();
                        break;
                    case 104:
                        this.count = input.readInt32();
                        break;
                    case 112:
                        this.enabled = input.readBool();
                        break;
                    case 120:
                        this.priority = input.readInt32();
                        break;
                    // retryCount is field 16, so its tag 16*8 = 128 no longer fits in one varint
                    // byte and takes two.
                    case 128:
                        this.retryCount = input.readInt32();
                        break;
                    case 136:
                        this.state = input.readInt32();
                        break;
                    case 146:
                        // A second field 18 merges into the Options already held instead of
                        // replacing it, so Options fields missing from the later copy survive.
                        if (this.options == null) {
                            this.options = new InitConfig.Options();
                        }

                        input.readMessage(this.options);
                        break;
                    // Any tag not listed goes to parseUnknownField, including one for field 7,
                    // which this message never reads or writes. A false result ends parsing and
                    // returns what has been read so far.
                    default:
                        // unknown field: stop parsing if it cannot be skipped
                        if (!WireFormat.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }

            return this;
        }
    }

    /**
     * Nested message for field 18 holding a bool and two unsigned 32-bit numbers. It follows the
     * same size, write, clear and merge pattern as the outer class.
     */
    public static final class Options extends MessageBase {

        private static volatile InitConfig.Options[] EMPTY;

        public boolean enabled;
        public int mode;
        public int level;

        public Options() {
            this.clear();
        }

        public static InitConfig.Options parseFrom(CodedInputReader input) throws IOException {
            return (new InitConfig.Options()).mergeFrom(input);
        }

        public static InitConfig.Options[] emptyArray() {
            if (EMPTY == null) {
                synchronized (Locks.INIT_LOCK) {
                    if (EMPTY == null) {
                        EMPTY = new InitConfig.Options[0];
                    }
                }
            }

            return EMPTY;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.enabled) {
                size += CodedOutputWriter.computeBoolSize(1, this.enabled);
            }

            if (this.mode != 0) {
                size += CodedOutputWriter.computeUInt32Size(2, this.mode);
            }

            if (this.level != 0) {
                size += CodedOutputWriter.computeUInt32Size(3, this.level);
            }

            return size;
        }

        /**
         * The outer mergeFrom creates Options through the constructor, which runs this clear
         * before any bytes are read into it.
         */
        public InitConfig.Options clear() {
            this.enabled = false;
            this.mode = 0;
            this.level = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputWriter output) throws IOException {
            if (this.enabled) {
                output.writeBool(1, this.enabled);
            }

            if (this.mode != 0) {
                output.writeUInt32(2, this.mode);
            }

            if (this.level != 0) {
                output.writeUInt32(3, this.level);
            }

            super.writeTo(output);
        }

        /**
         * Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0 (varint): 1*8, 2*8 and 3*8. As
         * in the outer mergeFrom, fields that are not present keep their current values.
         */
        @Override
        public InitConfig.Options mergeFrom(CodedInputReader input) throws IOException {
            while (true) {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    switch (tag) {
                        case 8:
                            this.enabled = input.readBool();
                            break;
                        case 16:
                            this.mode = input.readUInt32();
                            break;
                        case 24:
                            this.level = input.readUInt32();
                            break;
                        default:
                            // unknown field: stop parsing if it cannot be skipped
                            if (!WireFormat.parseUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }

                return this;
            }
        }

        public static InitConfig.Options parseFrom(byte[] data) throws InvalidMessageException {
            return MessageBase.mergeFrom(new InitConfig.Options(), data);
        }
    }
}
