/*
 * Heartbeat payload with a timestamp, long-valued timings and string-valued statistics such as
 * cpu, gpu, fps, bitrate and packet counts.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class HeartBeatRequest {
    @SerializedName("timestamp")
    public long timestamp;

    @SerializedName("rtt")
    public long rtt;

    /**
     * Written as load_cost_time, although the Java field is named connectTime.
     */
    @SerializedName("load_cost_time")
    public long connectTime;

    @SerializedName("input_delay")
    public long inputDelay;

    @SerializedName("cpu")
    public String cpu;

    @SerializedName("gpu")
    public String gpu;

    @SerializedName("delay")
    public String delay;

    @SerializedName("fps")
    public String fps;

    @SerializedName("bit_rate")
    public String bitrate;

    @SerializedName("packet_received")
    public String packetReceived;

    @SerializedName("packet_lost")
    public String packetLost;

    @SerializedName("nack")
    public String nack;

    /**
     * Nested RttDetection object. When it is left null, Gson by default omits rtt_detect
     * altogether.
     */
    @SerializedName("rtt_detect")
    public RttDetection rttDetect;


}
