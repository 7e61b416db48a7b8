package com.hpplay.component.common.srt;

/**
 * Statistics of an SRT connection, filled by the native sender.
 */
public class SrtStats {
    /**
     * Data waiting in the send buffer, in milliseconds.
     */
    public int sendBufferMs;
    public double sendRateMbps;
    public double bandwidthMbps;
    public double rttMs;
}
