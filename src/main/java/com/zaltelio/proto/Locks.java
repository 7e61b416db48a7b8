/*
 * Holds one shared lock object under four names, and reads, writes and sizes map fields. Each map
 * entry is encoded as a length-delimited nested message whose key is field 1 and whose value is
 * field 2. Parsing handles one entry per call and returns a map that may be new; writing and
 * sizing walk every entry. Only int32, string and message types are handled; any other type throws
 * IllegalArgumentException.
 */
package com.zaltelio.proto;

import java.io.IOException;
import java.util.Map;

/**
 * The locks the messages create their shared empty arrays under, and the map-field helpers their
 * parsers and writers call. A map entry is a nested message: key field 1, value field 2.
 */
public final class Locks {
    /**
     * Type codes passed as keyType and valueType to pick a branch in the helpers below.
     */
    public static final int TYPE_INT32 = 5;
    public static final int TYPE_STRING = 9;
    public static final int TYPE_MESSAGE = 11;

    public static final Object lock = new Object();
    /**
     * All four names refer to the same object, so code synchronizing on any one of them excludes
     * code holding another.
     */
    public static final Object LOCK = lock;
    public static final Object INIT_LOCK = lock;
    public static final Object LAZY_INIT_LOCK = lock;

    private Locks() {
    }

    /** Reads one map entry into {@code map} (created by the factory when null). */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> parseMap(CodedInputReader input, Map<K, V> map,
            MapFactories.MapFactory mapFactory, int keyType, int valueType, V value,
            int keyTag, int valueTag) throws IOException {
        // The map may be created here, so callers must keep the returned map.
        map = mapFactory.forMap(map);
        // Limits reading to this entry's declared length, so tag 0 marks the entry's end; popLimit
        // then restores the enclosing message's limit.
        int oldLimit = input.pushLimit(input.readRawVarint32());
        K key = null;
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            if (tag == keyTag) {
                key = (K) readValue(input, keyType, null);
            } else if (tag == valueTag) {
                // A message value is merged into the passed-in instance rather than created here.
                value = (V) readValue(input, valueType, value);
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        input.checkLastTagWas(0);
        input.popLimit(oldLimit);
        // A missing key or value takes its type's default, 0 or an empty string; the message type
        // has no default here and throws.
        if (key == null) {
            key = (K) defaultValue(keyType);
        }
        if (value == null) {
            value = (V) defaultValue(valueType);
        }
        // A repeated key replaces the earlier value.
        map.put(key, value);
        return map;
    }

    public static <K, V> void writeMap(CodedOutputWriter output, Map<K, V> map, int number,
            int keyType, int valueType) throws IOException {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            K key = entry.getKey();
            V value = entry.getValue();
            // A null aborts the whole write, but entries written before it are already in the
            // output.
            if (key == null || value == null) {
                throw new IllegalStateException("keys and values in maps cannot be null");
            }
            output.writeTag(number, WireFormat.WIRETYPE_LENGTH_DELIMITED);
            // The length prefix must equal the bytes the two writeValue calls emit, which
            // fieldSize computes with the same field numbers and types.
            output.writeRawVarint32(fieldSize(1, keyType, key) + fieldSize(2, valueType, value));
            writeValue(output, 1, keyType, key);
            writeValue(output, 2, valueType, value);
        }
    }

    public static <K, V> int computeMapSize(Map<K, V> map, int number, int keyType,
            int valueType) {
        int size = 0;
        int tagSize = CodedOutputWriter.computeTagSize(number);
        for (Map.Entry<K, V> entry : map.entrySet()) {
            int entrySize = fieldSize(1, keyType, entry.getKey())
                    + fieldSize(2, valueType, entry.getValue());
            // Each entry costs its tag, a varint of its length, then the length itself: a 6-byte
            // entry under a one-byte tag adds 1 + 1 + 6 = 8.
            size += tagSize + CodedOutputWriter.computeRawVarint32Size(entrySize) + entrySize;
        }
        return size;
    }

    private static Object readValue(CodedInputReader input, int type, Object value)
            throws IOException {
        switch (type) {
            case TYPE_INT32:
                return input.readInt32();
            case TYPE_STRING:
                return input.readString();
            case TYPE_MESSAGE:
                // Merges the wire bytes into the given message and returns that same object.
                input.readMessage((MessageBase) value);
                return value;
            default:
                throw new IllegalArgumentException("Unsupported map field type: " + type);
        }
    }

    private static Object defaultValue(int type) {
        switch (type) {
            case TYPE_INT32:
                return 0;
            case TYPE_STRING:
                return "";
            default:
                throw new IllegalArgumentException("Unsupported map field type: " + type);
        }
    }

    private static int fieldSize(int number, int type, Object value) {
        switch (type) {
            case TYPE_INT32:
                return CodedOutputWriter.computeInt32Size(number, (Integer) value);
            case TYPE_STRING:
                return CodedOutputWriter.computeStringSize(number, (String) value);
            case TYPE_MESSAGE:
                return CodedOutputWriter.computeMessageSize(number, (MessageBase) value);
            default:
                throw new IllegalArgumentException("Unsupported map field type: " + type);
        }
    }

    private static void writeValue(CodedOutputWriter output, int number, int type, Object value)
            throws IOException {
        switch (type) {
            case TYPE_INT32:
                output.writeInt32(number, (Integer) value);
                break;
            case TYPE_STRING:
                output.writeString(number, (String) value);
                break;
            case TYPE_MESSAGE:
                output.writeMessage(number, (MessageBase) value);
                break;
            default:
                throw new IllegalArgumentException("Unsupported map field type: " + type);
        }
    }

    /** Gives the clone its own copy of the original's extension fields. */
    public static <M extends ExtendableMessage<M>> void cloneExtensions(ExtendableMessage<M> original, M clone) {
        // When the original has no extensions, the clone's field is left as it is.
        if (original.extensions != null) {
            clone.extensions = original.extensions.clone();
        }
    }
}
