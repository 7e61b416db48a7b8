package com.lantedex.utils.pb.google;

import java.io.IOException;

/**
 * Base of the nano-style messages: a message computes its size, writes its fields and merges fields
 * read from the wire. The byte-level work is protobuf-nano's, through {@link CodedInputByteBufferNano}
 * and {@link CodedOutputByteBufferNano}.
 */
public abstract class MessageNano {
  protected volatile int cachedSize = -1;

  /** The size computed by the last {@link #getSerializedSize()}, computing it if none was. */
  public int getCachedSize() {
    if (cachedSize < 0) {
      getSerializedSize();
    }
    return cachedSize;
  }

  public int getSerializedSize() {
    int size = computeSerializedSize();
    cachedSize = size;
    return size;
  }

  /** Size of the fields; a message adds its own fields to this base. */
  public int computeSerializedSize() {
    return 0;
  }

  /** Writes the fields; a message writes its own after this base. */
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
  }

  public abstract MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException;

  public static final byte[] toByteArray(MessageNano msg) {
    final byte[] result = new byte[msg.getSerializedSize()];
    toByteArray(msg, result, 0, result.length);
    return result;
  }

  public static final void toByteArray(MessageNano msg, byte[] data, int offset, int length) {
    try {
      final CodedOutputByteBufferNano output =
          CodedOutputByteBufferNano.newInstance(data, offset, length);
      msg.writeTo(output);
      output.checkNoSpaceLeft();
    } catch (IOException e) {
      throw new RuntimeException("Serializing to a byte array threw an IOException "
          + "(should never happen).", e);
    }
  }

  public static final <T extends MessageNano> T mergeFrom(T msg, final byte[] data)
      throws InvalidProtocolBufferNanoException {
    return mergeFrom(msg, data, 0, data.length);
  }

  public static final <T extends MessageNano> T mergeFrom(T msg, final byte[] data,
      final int off, final int len) throws InvalidProtocolBufferNanoException {
    try {
      final CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(data, off, len);
      msg.mergeFrom(input);
      input.in.checkLastTagWas(0);
      return msg;
    } catch (InvalidProtocolBufferNanoException e) {
      throw e;
    } catch (IOException e) {
      throw new h(e.getMessage() != null ? e.getMessage()
          : "Reading from a byte array threw an IOException (should never happen).");
    }
  }
}
