/*
 * Listener whose callbacks do nothing, for callers that must pass a listener but ignore results.
 */
package com.hpplay.component.protocol;

import com.hpplay.component.common.protocol.ProtocolListener;

public class EmptyProtocolListener extends ProtocolListener {
    public static final int DEFAULT_CMD_TYPE = 1;

    @Override
    public void onResult(int action, String... result) {

    }

    public void onData(int action, byte[] result) {

    }
}
