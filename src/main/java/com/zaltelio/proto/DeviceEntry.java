package com.zaltelio.proto;

import java.io.IOException;

/**
 * Entry of Device's repeated field 4. None of its fields is read or set by the code, so it declares none; its parser
 * skips the fields it meets.
 */
public final class DeviceEntry extends MessageBase {
    private static volatile DeviceEntry[] emptyArrayCache;

    public DeviceEntry() {
        clear();
    }

    public static DeviceEntry[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (Locks.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new DeviceEntry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public static DeviceEntry parseFrom(byte[] data) throws InvalidMessageException {
        return MessageBase.mergeFrom(new DeviceEntry(), data);
    }

    public DeviceEntry clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public DeviceEntry mergeFrom(CodedInputReader input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !WireFormat.skipField(input, tag)) {
                return this;
            }
        }
    }
}
