/*
 * Methods of a QUIC sender for mirror data; unlike the ENet and SRT senders, it can also receive
 * into a buffer and take named long and string parameters.
 */
package com.hpplay.component.common.quic;

import com.hpplay.component.common.protocol.IMirrorStateListener;

/**
 * Sends mirror data over a QUIC connection.
 */
public interface IQuicheSender {
    boolean init(boolean isNotify, int level);

    boolean connect(String ip, int port, int quicVersion);

    boolean sendData(byte[] buffer, int start, int end);

    int receiveData(byte[] buffer, int start, int end);

    boolean setLongParam(String key, long param);

    boolean setStringParam(String key, String param);

    void setSubpackage(boolean isSubpackage);

    void setMirrorStateListener(IMirrorStateListener mirrorStateListener);

    void close();
}
