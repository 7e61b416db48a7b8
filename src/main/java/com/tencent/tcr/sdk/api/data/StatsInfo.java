/*
 * Holds one sample of session statistics. CPU and GPU are kept as strings, and frame rate,
 * round-trip time and the bitrates are kept as longs, with a packet loss count as an int.
 */
package com.tencent.tcr.sdk.api.data;

/**
 * 状态信息
 */
public class StatsInfo {
    public String cpu;
    public String gpu;
    public long fps;
    public long rtt;
    public long bitrate;
    public long audioRecvBitrate;
    public long videoRecvBitrate;
    public long audioSentBitrate;
    public long videoSentBitrate;
    public int packetLost;

    /**
     * The arguments are positional and most of them are long, so swapping two bitrates at a call
     * site still compiles; the order must match the field order exactly.
     */
    public StatsInfo(
            String cpu,
            String gpu,
            long fps,
            long rtt,
            long bitrate,
            long audioRecvBitrate,
            long videoRecvBitrate,
            long audioSentBitrate,
            long videoSentBitrate,
            int packetLost
    ) {
        this.cpu = cpu;
        this.gpu = gpu;
        this.fps = fps;
        this.rtt = rtt;
        this.bitrate = bitrate;
        this.audioRecvBitrate = audioRecvBitrate;
        this.videoRecvBitrate = videoRecvBitrate;
        this.audioSentBitrate = audioSentBitrate;
        this.videoSentBitrate = videoSentBitrate;
        this.packetLost = packetLost;
    }
}
