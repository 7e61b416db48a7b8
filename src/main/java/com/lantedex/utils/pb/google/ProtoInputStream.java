package com.lantedex.utils.pb.google;

import java.io.IOException;

/**
 * Reads protocol buffer fields from a byte array. Hands on to the served protobuf-nano reader, which
 * keeps the position, limits and recursion depth.
 */
public class ProtoInputStream {
  final com.google.protobuf.nano.CodedInputByteBufferNano in;

  ProtoInputStream(com.google.protobuf.nano.CodedInputByteBufferNano in) {
    this.in = in;
  }

  public int readTag() throws IOException {
    return in.readTag();
  }

  public boolean skipField(int tag) throws IOException {
    return in.skipField(tag);
  }

  public int getPosition() {
    return in.getPosition();
  }

  public void rewindToPosition(int position) {
    in.rewindToPosition(position);
  }

  public int pushLimit(int byteLimit) throws InvalidProtocolBufferNanoException {
    try {
      return in.pushLimit(byteLimit);
    } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
      throw new h(e.getMessage());
    }
  }

  public void popLimit(int oldLimit) {
    in.popLimit(oldLimit);
  }
}
