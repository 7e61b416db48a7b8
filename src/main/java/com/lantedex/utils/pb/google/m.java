package com.lantedex.utils.pb.google;

import java.io.IOException;

/** {@link WireFormatNano} under the short names the obfuscated messages use. */
public final class m {
  private m() {
  }

  public static int a(a input, int tag) throws IOException {
    return WireFormatNano.getRepeatedFieldArrayLength(input, tag);
  }

  public static boolean b(a input, int tag) throws IOException {
    return WireFormatNano.parseUnknownField(input, tag);
  }
}
