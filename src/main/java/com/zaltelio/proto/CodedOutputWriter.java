/*
 * Wraps one protobuf-nano buffer over a fixed byte range for writing, and offers static size
 * functions so a message can be sized before it is written. A nested message is written as tag,
 * then its cached size as the length, then its own fields. Its size must therefore have been
 * computed before the write, as computeMessageSize does through getSerializedSize. The size
 * functions and the write functions must agree field by field, or the array sized from one will
 * not fit what the other writes.
 */
package com.zaltelio.proto;

import java.io.IOException;

/**
 * Writes protocol buffer fields into a byte array for the messages of this package, and computes
 * their sizes, handing on to protobuf-nano's CodedOutputByteBufferNano.
 */
public final class CodedOutputWriter {
    /**
     * The buffer is fixed: writing past its end throws from the wrapped buffer, which does not
     * grow.
     */
    private final com.google.protobuf.nano.CodedOutputByteBufferNano out;

    private CodedOutputWriter(byte[] buf, int off, int len) {
        out = com.google.protobuf.nano.CodedOutputByteBufferNano.newInstance(buf, off, len);
    }

    public static CodedOutputWriter newInstance(byte[] buf) {
        // The whole array is the target, so it must be sized to the message's serialized size;
        // checkNoSpaceLeft can then confirm it was filled exactly.
        return new CodedOutputWriter(buf, 0, buf.length);
    }

    public static CodedOutputWriter newInstance(byte[] buf, int off, int len) {
        return new CodedOutputWriter(buf, off, len);
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        out.writeString(fieldNumber, value);
    }

    public void writeBool(int fieldNumber, boolean value) throws IOException {
        out.writeBool(fieldNumber, value);
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        out.writeInt32(fieldNumber, value);
    }

    public void writeInt64(int fieldNumber, long value) throws IOException {
        out.writeInt64(fieldNumber, value);
    }

    public void writeInt(int fieldNumber, int value) throws IOException {
        // writeInt and writeLong use the int32 and int64 rules, so a negative int is written as a
        // ten-byte varint.
        writeInt32(fieldNumber, value);
    }

    public void writeLong(int fieldNumber, long value) throws IOException {
        writeInt64(fieldNumber, value);
    }

    public void writeUInt32(int fieldNumber, int value) throws IOException {
        // Unsigned forms write the bits as a plain varint with no sign extension; e.g. -1 as
        // uint32 takes five bytes, but ten as int32.
        out.writeUInt32(fieldNumber, value);
    }

    public void writeUInt64(int fieldNumber, long value) throws IOException {
        out.writeUInt64(fieldNumber, value);
    }

    public void writeDouble(int fieldNumber, double value) throws IOException {
        out.writeDouble(fieldNumber, value);
    }

    public void writeFloat(int fieldNumber, float value) throws IOException {
        out.writeFloat(fieldNumber, value);
    }

    public void writeMessage(int fieldNumber, MessageBase value) throws IOException {
        // Wire type 2 tells a reader to read a varint length and then that many bytes.
        out.writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        // The length comes from getCachedSize, not from a new size pass, so the message's size
        // must already have been computed when this runs.
        out.writeRawVarint32(value.getCachedSize());
        value.writeTo(this);
    }

    public void writeTag(int fieldNumber, int wireType) throws IOException {
        out.writeTag(fieldNumber, wireType);
    }

    public void writeRawVarint32(int value) throws IOException {
        out.writeRawVarint32(value);
    }

    public void writeRawBytes(byte[] value) throws IOException {
        out.writeRawBytes(value);
    }

    public void checkNoSpaceLeft() {
        // Throws when bytes of the range are left unwritten, which catches a buffer sized larger
        // than what was written.
        out.checkNoSpaceLeft();
    }

    public static int computeTagSize(int fieldNumber) {
        // Tag size depends only on the field number: numbers 1 to 15 take one byte, 16 to 2047
        // take two.
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeTagSize(fieldNumber);
    }

    public static int computeRawVarint32Size(int value) {
        // A varint takes one byte per seven bits; e.g. 300 needs two bytes, and a negative value
        // is counted as five.
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeRawVarint32Size(value);
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(fieldNumber, value);
    }

    /** The size of a string without its tag, as a packed list's element counts it. */
    public static int computeStringSize(String value) {
        // No tag size is added, unlike the two-argument overload; e.g. "ab" counts 3: one length
        // byte plus two bytes.
        return computeStringSizeNoTag(value);
    }

    public static int computeStringSizeNoTag(String value) {
        // Counts the string's UTF-8 bytes plus the varint of that length.
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSizeNoTag(value);
    }

    public static int computeBoolSize(int fieldNumber, boolean value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(fieldNumber, value);
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(fieldNumber, value);
    }

    public static int computeIntSize(int fieldNumber, int value) {
        return computeInt32Size(fieldNumber, value);
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(fieldNumber, value);
    }

    public static int computeLongSize(int fieldNumber, long value) {
        return computeInt64Size(fieldNumber, value);
    }

    public static int computeUInt32Size(int fieldNumber, int value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(fieldNumber, value);
    }

    public static int computeUInt64Size(int fieldNumber, long value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(fieldNumber, value);
    }

    public static int computeDoubleSize(int fieldNumber, double value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeDoubleSize(fieldNumber, value);
    }

    public static int computeFloatSize(int fieldNumber, float value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeFloatSize(fieldNumber, value);
    }

    public static int computeMessageSize(int fieldNumber, MessageBase value) {
        // Tag, length prefix and body are summed; e.g. field 3 with a 200-byte body is 1 + 2 + 200
        // = 203.
        int size = value.getSerializedSize();
        return computeTagSize(fieldNumber) + computeRawVarint32Size(size) + size;
    }
}
