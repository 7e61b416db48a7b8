package com.hpplay.component.protocol;

import com.hpplay.component.common.protocol.ProtocolListener;

/**
 * A connection that is given one request and a listener, then run on its own thread; it works
 * with the pairing stored for pairedDevice.
 */
public abstract class PairedRequestChannel extends ProtocolCore {
    protected ProtocolListener protocolListener;
    protected byte[] requestData;
    protected String pairedDevice;

    public abstract void setRequest(ProtocolListener protocolListener, byte[] request);

    /**
     * The receiver's device id under which its pairing was stored.
     */
    public void setPairedDevice(String deviceId) {
        this.pairedDevice = deviceId;
    }
}
