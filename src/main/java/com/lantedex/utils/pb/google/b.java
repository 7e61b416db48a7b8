package com.lantedex.utils.pb.google;

/** The writer under the short name the obfuscated messages use: {@link CodedOutputByteBufferNano}. */
public final class b extends CodedOutputByteBufferNano {

  b(byte[] buf, int off, int len) {
    super(com.google.protobuf.nano.CodedOutputByteBufferNano.newInstance(buf, off, len));
  }

  /** Writes on at the same position as {@code other}. */
  b(CodedOutputByteBufferNano other) {
    super(other.out);
  }

  static b of(CodedOutputByteBufferNano output) {
    return output instanceof b ? (b) output : new b(output);
  }
}
