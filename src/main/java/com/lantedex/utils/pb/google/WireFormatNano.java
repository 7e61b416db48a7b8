package com.lantedex.utils.pb.google;

import java.io.IOException;

/** Helpers the generated parsers call, handing on to protobuf-nano's WireFormatNano. */
public final class WireFormatNano {
  public static final String[] EMPTY_STRING_ARRAY = {};
  public static final int[] EMPTY_INT_ARRAY = {};
  public static final long[] EMPTY_LONG_ARRAY = {};

  private WireFormatNano() {
  }

  /** Skips an unknown field; false when the tag ends the group or message. */
  public static boolean parseUnknownField(CodedInputByteBufferNano input, int tag)
      throws IOException {
    return com.google.protobuf.nano.WireFormatNano.parseUnknownField(input.in, tag);
  }

  /** Counts the run of fields with this tag from here (the first tag already read). */
  public static int getRepeatedFieldArrayLength(CodedInputByteBufferNano input, int tag)
      throws IOException {
    return com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input.in, tag);
  }
}
