/*
 * Encodes and decodes a message holding an int code, an optional nested start/end range and a list
 * of strings, in a tag-based wire format. In each class, computeSerializedSize and writeTo apply
 * the same checks, skipping zero, null or empty fields, so the computed size matches the bytes
 * written. mergeFrom reads tags in a loop until tag 0, or until an unknown tag cannot be skipped.
 * The parseFrom methods create a cleared instance and merge the input into it, and Range2 travels
 * inside Payload as field 2.
 */
package com.zaltelio.proto;

import java.io.IOException;

public final class Payload extends MessageBase {
    public int code;
    public Range2 detail;
    public String[] names;

    /**
     * Range2 carries two int fields numbered 1 and 2. Zero values are never written, so after
     * parsing a zero and an absent field look the same.
     */
    public static final class Range2 extends MessageBase {

        private static volatile Range2[] cachedEmptyArray;


        public int start;
        public int end;

        public Range2() {
            clear();
        }

        public static Range2 parseFrom(CodedInputReader input) throws IOException {
            return new Range2().mergeFrom(input);
        }

        /**
         * Double-checked locking on a volatile field creates the shared zero-length array once and
         * makes it visible to every thread that reads it afterwards.
         */
        public static Range2[] emptyArray() {

            // Lazily initializes the empty array
            if (cachedEmptyArray == null) {
                synchronized (Locks.lock) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new Range2[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        @Override
        public int computeSerializedSize() {
            // The zero checks here must stay in step with writeTo, or the computed size would
            // disagree with the bytes actually written.
            int size = super.computeSerializedSize();
            if (start != 0) {
                size += CodedOutputWriter.computeInt32Size(1, start);
            }
            if (end != 0) {
                size += CodedOutputWriter.computeInt32Size(2, end);
            }
            return size;
        }

        public Range2 clear() {
            start = 0;
            end = 0;
            cachedSize = -1;
            return this;
        }


        @Override
        public void writeTo(CodedOutputWriter output) throws IOException {
            if (start != 0) {
                output.writeInt32(1, start);
            }
            if (end != 0) {
                output.writeInt32(2, end);
            }
            super.writeTo(output);
        }


        @Override
        public Range2 mergeFrom(CodedInputReader input) throws IOException {
            for (; ; ) {
                int tag = input.readTag();
                // Tag 8 is field 1 and tag 16 is field 2, both varints. Any other nonzero tag is
                // passed to skipField, and parsing stops early when skipField returns false.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormat.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        start = input.readInt32();
                        break;
                    }
                    case 16: {
                        end = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static Range2 parseFrom(byte[] data) throws InvalidMessageException {
            return mergeFrom(new Range2(), data);
        }
    }
    private static volatile Payload[] cachedEmptyArray;

    public Payload() {
        clear();
    }

    public static Payload parseFrom(CodedInputReader input) throws IOException {
        return new Payload().mergeFrom(input);
    }

    /**
     * Same lazy double-checked initialization as Range2.emptyArray, but it guards Payload's own
     * cached array.
     */
    public static Payload[] emptyArray() {

        // Lazily initializes the empty array
        if (cachedEmptyArray == null) {
            synchronized (Locks.lock) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new Payload[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (code != 0) {
            size += CodedOutputWriter.computeInt32Size(1, code);
        }
        if (detail != null) {
            size += CodedOutputWriter.computeMessageSize(2, detail);
        }
        // Null entries are skipped here and in writeTo alike, so {"a", null, "b"} counts two
        // elements. Each element adds exactly one tag byte, because tag 26 fits in a single byte.
        if (names != null && names.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < names.length; i++) {
                String element = names[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputWriter.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            size += 1 * dataCount;
        }
        return size;
    }

    public Payload clear() {
        code = 0;
        detail = null;
        // names is reset to a shared empty array rather than null. The field is public, so the
        // writing and sizing code still checks for null.
        names = WireFormat.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
    }


    @Override
    public void writeTo(CodedOutputWriter output) throws IOException {
        if (code != 0) {
            output.writeInt32(1, code);
        }
        if (detail != null) {
            // detail is written as a nested message under field 2. A detail whose start and end
            // are both zero is still written, as an empty nested message.
            output.writeMessage(2, detail);
        }
        if (names != null && names.length > 0) {
            for (int i = 0; i < names.length; i++) {
                String element = names[i];
                if (element != null) {
                    output.writeString(3, element);
                }
            }
        }
        super.writeTo(output);
    }


    @Override
    public Payload mergeFrom(CodedInputReader input) throws IOException {
        for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormat.skipField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    code = input.readInt32();
                    break;
                }
                // Tag 18 is field 2, length-delimited. An existing detail is merged into rather
                // than replaced, so repeated occurrences combine their values.
                case 18: {
                    if (detail == null) {
                        detail = new Range2();
                    }
                    input.mergeFrom(detail);
                    break;
                }
                // Tag 26 is field 3, length-delimited. New strings are appended after the current
                // ones. For example, with two names present and arrayLength 3, newArray has length
                // 5. Slots 2 and 3 are each followed by reading the next tag, and slot 4 is read
                // with no trailing tag.
                case 26: {
                    int arrayLength = WireFormat.getRepeatedFieldArrayLength(input, 26);
                    int i = names == null ? 0 : names.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(names, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    } // for
                    // For the last repeated element, we don't need to consume the
                    // repeated tag in the for-loop above
                    newArray[i] = input.readString();
                    names = newArray;
                    break;
                }
            }
        }
    }

    /**
     * Parsing starts from a freshly cleared Payload, so the result reflects only the fields
     * present in data.
     */
    public static Payload parseFrom(byte[] data) throws InvalidMessageException {
        return mergeFrom(new Payload(), data);
    }
}
