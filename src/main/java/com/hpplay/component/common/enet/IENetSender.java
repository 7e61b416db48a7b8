/*
 * Methods of an ENet sender for mirror data: set up, connect to an address and port, send byte
 * ranges, report through an IMirrorStateListener, and close.
 */
package com.hpplay.component.common.enet;

import com.hpplay.component.common.protocol.IMirrorStateListener;

/**
 * Sends mirror data over an ENet (reliable UDP) connection.
 */
public interface IENetSender {
    boolean init(boolean isMirror, int channelCount);

    boolean connect(String ip, int port, int timeout);

    boolean sendData(byte[] buffer, int start, int end);

    void setStatsInterval(int intervalMs);

    void setMirrorStateListener(IMirrorStateListener listener);

    void close();
}
