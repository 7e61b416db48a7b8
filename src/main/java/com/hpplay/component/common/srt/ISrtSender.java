/*
 * Methods of an SRT sender for mirror data; getStats returns an SrtStats with send buffer, rate,
 * bandwidth and round-trip figures.
 */
package com.hpplay.component.common.srt;

import com.hpplay.component.common.protocol.IMirrorStateListener;

/**
 * Sends mirror data over an SRT connection.
 */
public interface ISrtSender {
    boolean init(boolean type, int latency);

    boolean connect(String ip, int port, int latency);

    boolean sendData(byte[] data, int length, int ts);

    boolean sendDataWithFlags(byte[] data, int length, int ts, int flags);

    boolean setParam(String key, String value);

    SrtStats getStats();

    void close();

    void setMirrorStateListener(IMirrorStateListener listener);
}
