/*
 * Probe with fixed values: id is "cli" and s is 300.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class RttDetection {
    @SerializedName("id")
    public final String id = "cli";
    @SerializedName("s")
    public final long s = 300;
    /**
     * Evaluated when each instance is built, so base is that object's creation time minus 300
     * milliseconds.
     */
    @SerializedName("base")
    public final long base = System.currentTimeMillis() - 300;
}
