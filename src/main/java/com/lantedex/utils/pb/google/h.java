package com.lantedex.utils.pb.google;

/** {@link InvalidProtocolBufferNanoException} under the short name the obfuscated messages use. */
public final class h extends InvalidProtocolBufferNanoException {

  public h(String description) {
    super(description);
  }
}
