package com.hpplay.component.protocol;

import com.hpplay.component.common.protocol.ProtocolListener;

/**
 * A request waiting in an AirplayContext's queue: its data (element 0 the command or the
 * request itself, further elements its arguments) and the listener that gets the result.
 */
public class PendingRequest {
    private final ProtocolListener listener;
    private final byte[][] data;

    public PendingRequest(ProtocolListener listener, byte[]... data) {
        this.listener = listener;
        this.data = data;
    }

    public byte[][] getData() {
        return data;
    }

    public ProtocolListener getListener() {
        return listener;
    }
}
