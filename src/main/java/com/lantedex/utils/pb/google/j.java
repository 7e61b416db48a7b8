package com.lantedex.utils.pb.google;

import java.io.IOException;

/**
 * {@link MessageNano} under the short names the obfuscated messages use: {@code b()} computes the
 * size, {@code a(b)} writes, {@code a(a)} merges, and {@code a_4} holds the cached size.
 */
public abstract class j extends MessageNano {
  protected volatile int a_4 = -1;

  public static <T extends j> T a(T msg, byte[] data) throws h {
    try {
      return MessageNano.mergeFrom(msg, data);
    } catch (h e) {
      throw e;
    } catch (InvalidProtocolBufferNanoException e) {
      throw new h(e.getMessage());
    }
  }

  public static byte[] a(j msg) {
    return MessageNano.toByteArray(msg);
  }

  public int b() {
    return 0;
  }

  public void a(b output) throws IOException {
  }

  public abstract j a(a input) throws IOException;

  @Override
  public int getCachedSize() {
    if (a_4 < 0) {
      getSerializedSize();
    }
    return a_4;
  }

  @Override
  public int getSerializedSize() {
    int size = b();
    a_4 = size;
    return size;
  }

  @Override
  public int computeSerializedSize() {
    return b();
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    a(b.of(output));
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return a(a.of(input));
  }
}
