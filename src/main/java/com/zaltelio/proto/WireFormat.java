package com.zaltelio.proto;

import java.io.IOException;

/** Tag layout and the field helpers the messages' parsers call. */
public final class WireFormat {
    public static final int WIRETYPE_VARINT = 0;
    public static final int WIRETYPE_LENGTH_DELIMITED = 2;
    static final int TAG_TYPE_BITS = 3;

    public static final String[] EMPTY_STRINGS = {};
    public static final String[] EMPTY_STRING_ARRAY = EMPTY_STRINGS;

    private WireFormat() {
    }

    public static int getTagFieldNumber(int tag) {
        return tag >>> TAG_TYPE_BITS;
    }

    /** Skips a field the message does not know; false when the tag ends the message. */
    public static boolean skipField(CodedInputReader input, int tag) throws IOException {
        return input.skipField(tag);
    }

    public static boolean skipUnknownField(CodedInputReader input, int tag) throws IOException {
        return input.skipField(tag);
    }

    public static boolean parseUnknownField(CodedInputReader input, int tag) throws IOException {
        return input.skipField(tag);
    }

    /** Counts the run of fields with this tag from here (the first tag already read). */
    public static int getRepeatedFieldArrayLength(CodedInputReader input, int tag)
            throws IOException {
        return com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input.in, tag);
    }

    public static int repeatedFieldArrayLength(CodedInputReader input, int tag) throws IOException {
        return getRepeatedFieldArrayLength(input, tag);
    }
}
