package com.zaltelio.proto;

import java.io.IOException;

/**
 * The banner (field 1) of a ReportRequest impression. None of its fields is read or set by the code, so it declares none; its parser
 * skips the fields it meets.
 */
public final class Banner extends MessageBase {
    private static volatile Banner[] emptyArrayCache;

    public Banner() {
        clear();
    }

    public static Banner[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (Locks.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Banner[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public static Banner parseFrom(byte[] data) throws InvalidMessageException {
        return MessageBase.mergeFrom(new Banner(), data);
    }

    public Banner clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Banner mergeFrom(CodedInputReader input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !WireFormat.skipField(input, tag)) {
                return this;
            }
        }
    }
}
