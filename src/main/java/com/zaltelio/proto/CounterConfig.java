/*
 * Message with an int count at field 1 and a string-to-int labels map at field 2. A null map means
 * no entries and nothing serialized, and clear leaves it null. Size, write and merge all pass the
 * map to Locks helpers with matching field and type arguments, so changing one call means changing
 * the others.
 */
package com.zaltelio.proto;

import java.util.Map;

public final class CounterConfig extends MessageBase {
    private static volatile CounterConfig[] sharedEmpty;
    public int count;
    public Map<String, Integer> labels;

    public CounterConfig() {
        clear();
    }

    public static CounterConfig parseFrom(CodedInputReader input) throws java.io.IOException {
        return new CounterConfig().mergeFrom(input);
    }

    public static CounterConfig[] emptyArray() {
        if (sharedEmpty == null) {
            synchronized (Locks.lock) {
                if (sharedEmpty == null) {
                    sharedEmpty = new CounterConfig[0];
                }
            }
        }
        return sharedEmpty;
    }

    @Override
    public int getSerializedSize() {
        int computedSize = super.getSerializedSize();
        int i = this.count;
        if (i != 0) {
            computedSize += CodedOutputWriter.computeInt32Size(1, i);
        }
        // A null map adds nothing; otherwise the helper's size for all entries is added to the
        // count field's size.
        Map<String, Integer> map = this.labels;
        if (map != null) {
            return computedSize + Locks.computeMapSize(map, 2, 9, 5);
        }
        return computedSize;
    }

    public CounterConfig clear() {
        this.count = 0;
        this.labels = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputWriter output) throws java.io.IOException {
        int i = this.count;
        if (i != 0) {
            output.writeInt32(1, i);
        }
        Map<String, Integer> map = this.labels;
        if (map != null) {
            Locks.writeMap(output, map, 2, 9, 5);
        }
        super.writeTo(output);
    }

    @Override
    public CounterConfig mergeFrom(CodedInputReader input) throws java.io.IOException {
        // The map factory is looked up once per merge and reused for every map record.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint; tag 18 below is field 2, length-delimited.
            if (tag == 8) {
                this.count = input.readInt32();
            } else if (tag == 18) {
                // Protobuf encodes each map entry as its own field-2 record, so the current map is
                // passed in and the returned map stored back on every record.
                this.labels = Locks.parseMap(input, this.labels, mapFactory, 9, 5, null, 10, 16);
            } else if (!WireFormat.skipUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static CounterConfig parseFrom(byte[] data) throws InvalidMessageException {
        return MessageBase.mergeFrom(new CounterConfig(), data);
    }
}
