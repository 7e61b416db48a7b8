/*
 * Gson-mapped stream profile message whose constructor sets every field, including the type
 * string, with no defaults or checks. The bitrate values travel with a separate unit string, so
 * their scale depends on unit.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

/**
 * stream profile config bean.<br>
 */
public class StreamProfileConfig {
    @SerializedName("type")
    public String type;
    @SerializedName("res")
    public String res;
    @SerializedName("max_bitrate")
    public int maxBitrate;
    @SerializedName("min_bitrate")
    public int minBitrate;
    @SerializedName("unit")
    public String unit;
    @SerializedName("fps")
    public int fps;

    public StreamProfileConfig(String type, String res, int maxBitrate, int minBitrate, String unit, int fps) {
        this.type = type;
        this.res = res;
        this.maxBitrate = maxBitrate;
        this.minBitrate = minBitrate;
        this.unit = unit;
        this.fps = fps;
    }
}
