package com.lantedex.utils.pb.google;

/** Encodes a message to its wire bytes. */
public final class ProtoEncoder {
  private ProtoEncoder() {
  }

  public static byte[] encode(MessageNano msg) {
    return MessageNano.toByteArray(msg);
  }

  public static byte[] toByteArray(MessageNano msg) {
    return MessageNano.toByteArray(msg);
  }
}
