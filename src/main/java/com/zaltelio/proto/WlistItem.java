/*
 * Protobuf-style message with one int32 field, type, stored as field number 1. writeTo and
 * computeSerializedSize skip the field when it is zero, so a zero type is never written and reads
 * back as the default that the constructor's clear sets.
 */
package com.zaltelio.proto;

import java.io.IOException;

public final class WlistItem extends MessageBase {
    private static volatile WlistItem[] emptyArrayCache;
    public int type;

    public WlistItem() {
        clear();
    }

    /**
     * Double-checked locking on the volatile field creates one shared zero-length array lazily.
     */
    public static WlistItem[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (Locks.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new WlistItem[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public static WlistItem parseFrom(byte[] data)
            throws InvalidMessageException {
        return MessageBase.mergeFrom(new WlistItem(), data);
    }

    public static WlistItem parseFrom(CodedInputReader codedinputbytebuffernano)
            throws IOException {
        return new WlistItem().mergeFrom(codedinputbytebuffernano);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != 0) {
            size += CodedOutputWriter.computeInt32Size(1, type);
        }
        return size;
    }


    public WlistItem clear() {
        type = 0;
        // -1 marks the cached serialized size as not yet computed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputWriter output)
            throws IOException {
        if (type != 0) {
            output.writeInt32(1, type);
        }
        super.writeTo(output);
    }

    @Override
    public WlistItem mergeFrom(CodedInputReader in)
            throws IOException {
        // Reads tags until readTag returns 0, which ends the message; a later value for field 1
        // overwrites an earlier one.
        for (; ; ) {
            int tag = in.readTag();
            if (tag == 0) {
                return this;
            }
            // tag 8: field 1 as varint
            if (tag != 8) {
                // Other fields are skipped, and parsing stops early if parseUnknownField returns
                // false.
                if (!WireFormat.parseUnknownField(in, tag)) {
                    return this;
                }
            } else {
                type = in.readInt32();
            }
        }
    }

}
