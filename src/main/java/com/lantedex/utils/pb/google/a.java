package com.lantedex.utils.pb.google;

/** The reader under the short name the obfuscated messages use: {@link CodedInputByteBufferNano}. */
public final class a extends CodedInputByteBufferNano {

  a(byte[] buf, int off, int len) {
    super(com.google.protobuf.nano.CodedInputByteBufferNano.newInstance(buf, off, len));
  }

  /** Reads on from the same position as {@code other}. */
  a(CodedInputByteBufferNano other) {
    super(other.in);
  }

  static a of(CodedInputByteBufferNano input) {
    return input instanceof a ? (a) input : new a(input);
  }
}
