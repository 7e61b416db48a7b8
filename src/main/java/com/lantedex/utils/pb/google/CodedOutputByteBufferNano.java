package com.lantedex.utils.pb.google;

import java.io.IOException;

/**
 * The writer the messages serialize to, and the field sizes they compute, handing on to
 * protobuf-nano's CodedOutputByteBufferNano. The short names are the ones the messages of the
 * obfuscated family call ({@link b}).
 */
public class CodedOutputByteBufferNano {
  final com.google.protobuf.nano.CodedOutputByteBufferNano out;

  CodedOutputByteBufferNano(com.google.protobuf.nano.CodedOutputByteBufferNano out) {
    this.out = out;
  }

  public static CodedOutputByteBufferNano newInstance(byte[] buf) {
    return new b(buf, 0, buf.length);
  }

  public static CodedOutputByteBufferNano newInstance(byte[] buf, int off, int len) {
    return new b(buf, off, len);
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

  public void writeUInt32(int fieldNumber, int value) throws IOException {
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

  public void writeMessage(int fieldNumber, MessageNano value) throws IOException {
    out.writeTag(fieldNumber, WireUtils.WIRETYPE_LENGTH_DELIMITED);
    writeMessageNoTag(value);
  }

  public void writeMessageNoTag(MessageNano value) throws IOException {
    out.writeRawVarint32(value.getCachedSize());
    value.writeTo(this);
  }

  public void writeRawVarint32(int value) throws IOException {
    out.writeRawVarint32(value);
  }

  public void writeTag(int fieldNumber, int wireType) throws IOException {
    out.writeTag(fieldNumber, wireType);
  }

  public void checkNoSpaceLeft() {
    out.checkNoSpaceLeft();
  }

  public void b(int fieldNumber, String value) throws IOException {
    writeString(fieldNumber, value);
  }

  public void b(int fieldNumber, double value) throws IOException {
    writeDouble(fieldNumber, value);
  }

  public void b(int fieldNumber, float value) throws IOException {
    writeFloat(fieldNumber, value);
  }

  public void d(int fieldNumber, MessageNano value) throws IOException {
    writeMessage(fieldNumber, value);
  }

  public void i(int fieldNumber, int value) throws IOException {
    writeInt32(fieldNumber, value);
  }

  public void g(int fieldNumber, long value) throws IOException {
    writeInt64(fieldNumber, value);
  }

  public void m(int fieldNumber, int value) throws IOException {
    writeUInt32(fieldNumber, value);
  }

  public void j(int fieldNumber, long value) throws IOException {
    writeUInt64(fieldNumber, value);
  }

  public static int computeStringSize(int fieldNumber, String value) {
    return com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(fieldNumber, value);
  }

  public static int computeStringSizeNoTag(String value) {
    return com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSizeNoTag(value);
  }

  public static int computeBoolSize(int fieldNumber, boolean value) {
    return com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(fieldNumber, value);
  }

  public static int computeMessageSize(int fieldNumber, MessageNano value) {
    return com.google.protobuf.nano.CodedOutputByteBufferNano.computeTagSize(fieldNumber)
        + computeMessageSizeNoTag(value);
  }

  public static int computeMessageSizeNoTag(MessageNano value) {
    int size = value.getSerializedSize();
    return com.google.protobuf.nano.CodedOutputByteBufferNano.computeRawVarint32Size(size) + size;
  }

  public static int a(int fieldNumber, String value) {
    return computeStringSize(fieldNumber, value);
  }

  public static int a(int fieldNumber, double value) {
    return com.google.protobuf.nano.CodedOutputByteBufferNano.computeDoubleSize(fieldNumber, value);
  }

  public static int a(int fieldNumber, float value) {
    return com.google.protobuf.nano.CodedOutputByteBufferNano.computeFloatSize(fieldNumber, value);
  }

  public static int b(int fieldNumber, MessageNano value) {
    return computeMessageSize(fieldNumber, value);
  }

  public static int b(int fieldNumber, long value) {
    return com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(fieldNumber, value);
  }

  public static int c(int fieldNumber, int value) {
    return com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(fieldNumber, value);
  }

  public static int e(int fieldNumber, long value) {
    return com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(fieldNumber, value);
  }

  public static int f(int fieldNumber, int value) {
    return com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(fieldNumber, value);
  }
}
