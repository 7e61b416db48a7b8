package com.hpplay.component.protocol;

/**
 * Tuning of a QUIC mirror channel, as stored under "key_tquic_params"; each value is the text of
 * a number, empty when not given.
 */
public class TquicParams {
    public String congestionControlAlgorithm;
    public String initSendBitrate;
    public String initSendFps;
    public String maxConnectionWindow;
    public String maxIdleTimeout;
    public String maxSendBitrate;
    public String maxSendFps;
    public String maxStreamWindow;
    public String maxUdpPayloadSize;
    public String minSendBitrate;
    public String tquicLogLevel;

    @Override
    public String toString() {
        return "TquicParams{congestionControlAlgorithm=" + congestionControlAlgorithm
                + ", initSendBitrate=" + initSendBitrate + ", initSendFps=" + initSendFps
                + ", maxConnectionWindow=" + maxConnectionWindow + ", maxIdleTimeout=" + maxIdleTimeout
                + ", maxSendBitrate=" + maxSendBitrate + ", maxSendFps=" + maxSendFps
                + ", maxStreamWindow=" + maxStreamWindow + ", maxUdpPayloadSize=" + maxUdpPayloadSize
                + ", minSendBitrate=" + minSendBitrate + ", tquicLogLevel=" + tquicLogLevel + "}";
    }
}
