package com.zaltelio.proto;

import java.io.IOException;

/**
 * Entry of MaterialWhitelistResponse's items (field 2). None of its fields is read or set by the code, so it declares none; its parser
 * skips the fields it meets.
 */
public final class MaterialEntry extends MessageBase {
    private static volatile MaterialEntry[] emptyArrayCache;

    public MaterialEntry() {
        clear();
    }

    public static MaterialEntry[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (Locks.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new MaterialEntry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public static MaterialEntry parseFrom(byte[] data) throws InvalidMessageException {
        return MessageBase.mergeFrom(new MaterialEntry(), data);
    }

    public MaterialEntry clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public MaterialEntry mergeFrom(CodedInputReader input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !WireFormat.skipField(input, tag)) {
                return this;
            }
        }
    }
}
