package com.lantedex.utils.pb.google;

import java.io.IOException;

/**
 * The reader the messages parse from, handing on to protobuf-nano's CodedInputByteBufferNano. The
 * short names are the ones the messages of the obfuscated family call ({@link a}).
 */
public class CodedInputByteBufferNano extends ProtoInputStream {

  CodedInputByteBufferNano(com.google.protobuf.nano.CodedInputByteBufferNano in) {
    super(in);
  }

  public static CodedInputByteBufferNano newInstance(byte[] buf) {
    return new a(buf, 0, buf.length);
  }

  public static CodedInputByteBufferNano newInstance(byte[] buf, int off, int len) {
    return new a(buf, off, len);
  }

  public String readString() throws IOException {
    return in.readString();
  }

  public boolean readBool() throws IOException {
    return in.readBool();
  }

  public int readInt32() throws IOException {
    return in.readInt32();
  }

  public long readInt64() throws IOException {
    return in.readInt64();
  }

  public int readUInt32() throws IOException {
    return in.readUInt32();
  }

  public long readUInt64() throws IOException {
    return in.readUInt64();
  }

  public double readDouble() throws IOException {
    return in.readDouble();
  }

  public float readFloat() throws IOException {
    return in.readFloat();
  }

  /** Reads a length-delimited message into {@code msg}, within the length's limit. */
  public void readMessage(MessageNano msg) throws IOException {
    int length = in.readRawVarint32();
    int oldLimit = pushLimit(length);
    msg.mergeFrom(this);
    in.checkLastTagWas(0);
    popLimit(oldLimit);
  }

  public void a(MessageNano msg) throws IOException {
    readMessage(msg);
  }

  public String v() throws IOException {
    return readString();
  }

  public int w() throws IOException {
    return readTag();
  }

  public int k() throws IOException {
    return readInt32();
  }

  public long l() throws IOException {
    return readInt64();
  }

  public int x() throws IOException {
    return readUInt32();
  }

  public long y() throws IOException {
    return readUInt64();
  }

  public double f() throws IOException {
    return readDouble();
  }

  public float j() throws IOException {
    return readFloat();
  }
}
