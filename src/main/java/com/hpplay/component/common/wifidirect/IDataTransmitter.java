/*
 * Contract to send ByteBuffer data peer-to-peer, close, and report connection state.
 */
package com.hpplay.component.common.wifidirect;

import java.nio.ByteBuffer;

public interface IDataTransmitter {

    void sendP2pData(ByteBuffer byteBuffer);

    void closeTransmitter();

    boolean isConnected();
}
