/*
 * Pairs an SDP type with its SDP text, as nested under remotesdp.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class RemoteSdp {
    @SerializedName("type")
    public String type;
    @SerializedName("sdp")
    public String sdp;
}
