package com.lantedex.utils.pb.google;

import java.io.IOException;
import java.util.Map;

/** Shared lock and the map-field helpers the generated messages call. */
public final class InternalNano {
  public static final int TYPE_STRING = 9;
  public static final int TYPE_MESSAGE = 11;

  /** Lock for the lazy creation of each message's shared empty array. */
  public static final Object LAZY_INIT_LOCK = new Object();

  private InternalNano() {
  }

  /**
   * Reads one map entry (a length-delimited message of key field 1 and value field 2) into
   * {@code map}, created by {@code mapFactory} when null. A value message parses into
   * {@code value}, which the entry then keeps.
   */
  @SuppressWarnings("unchecked")
  public static final <K, V> Map<K, V> mergeMapEntry(CodedInputByteBufferNano input,
      Map<K, V> map, MapFactories.MapFactory mapFactory, int keyType, int valueType, V value,
      int keyTag, int valueTag) throws IOException {
    map = mapFactory.forMap(map);
    final int length = input.in.readRawVarint32();
    final int oldLimit = input.pushLimit(length);
    K key = null;
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        break;
      }
      if (tag == keyTag) {
        key = (K) readValue(input, keyType, null);
      } else if (tag == valueTag) {
        value = (V) readValue(input, valueType, value);
      } else if (!input.skipField(tag)) {
        break;
      }
    }
    input.in.checkLastTagWas(0);
    input.popLimit(oldLimit);
    if (key == null) {
      key = (K) "";
    }
    map.put(key, value);
    return map;
  }

  private static Object readValue(CodedInputByteBufferNano input, int type, Object value)
      throws IOException {
    switch (type) {
      case TYPE_STRING:
        return input.readString();
      case TYPE_MESSAGE:
        input.readMessage((MessageNano) value);
        return value;
      default:
        throw new IllegalArgumentException("Unsupported map field type: " + type);
    }
  }

  public static <K, V> void serializeMapField(CodedOutputByteBufferNano output, Map<K, V> map,
      int number, int keyType, int valueType) throws IOException {
    for (Map.Entry<K, V> entry : map.entrySet()) {
      K key = entry.getKey();
      V value = entry.getValue();
      if (key == null || value == null) {
        throw new IllegalStateException("keys and values in maps cannot be null");
      }
      int entrySize = computeFieldSize(1, keyType, key) + computeFieldSize(2, valueType, value);
      output.writeTag(number, WireUtils.WIRETYPE_LENGTH_DELIMITED);
      output.writeRawVarint32(entrySize);
      writeField(output, 1, keyType, key);
      writeField(output, 2, valueType, value);
    }
  }

  public static <K, V> int computeMapFieldSize(Map<K, V> map, int number, int keyType,
      int valueType) {
    int size = 0;
    int tagSize = com.google.protobuf.nano.CodedOutputByteBufferNano.computeTagSize(number);
    for (Map.Entry<K, V> entry : map.entrySet()) {
      int entrySize = computeFieldSize(1, keyType, entry.getKey())
          + computeFieldSize(2, valueType, entry.getValue());
      size += tagSize + entrySize
          + com.google.protobuf.nano.CodedOutputByteBufferNano.computeRawVarint32Size(entrySize);
    }
    return size;
  }

  private static int computeFieldSize(int number, int type, Object value) {
    switch (type) {
      case TYPE_STRING:
        return CodedOutputByteBufferNano.computeStringSize(number, (String) value);
      case TYPE_MESSAGE:
        return CodedOutputByteBufferNano.computeMessageSize(number, (MessageNano) value);
      default:
        throw new IllegalArgumentException("Unsupported map field type: " + type);
    }
  }

  private static void writeField(CodedOutputByteBufferNano output, int number, int type,
      Object value) throws IOException {
    switch (type) {
      case TYPE_STRING:
        output.writeString(number, (String) value);
        break;
      case TYPE_MESSAGE:
        output.writeMessage(number, (MessageNano) value);
        break;
      default:
        throw new IllegalArgumentException("Unsupported map field type: " + type);
    }
  }
}
