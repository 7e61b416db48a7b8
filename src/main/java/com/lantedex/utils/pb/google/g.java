package com.lantedex.utils.pb.google;

/** {@link InternalNano} under the short names the obfuscated messages use. */
public final class g {
  public static final Object u = InternalNano.LAZY_INIT_LOCK;

  private g() {
  }
}
