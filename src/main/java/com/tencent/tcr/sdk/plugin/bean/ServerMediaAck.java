/*
 * Outgoing JSON message that sends an SDP string under the fixed, non-null type "user_update".
 */
package com.tencent.tcr.sdk.plugin.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class ServerMediaAck {
    @SerializedName("type")
    @NonNull
    public String type = "user_update";
    @SerializedName("sdp")
    public String sdp;

    public ServerMediaAck(String sdp) {
        this.sdp = sdp;
    }
}
