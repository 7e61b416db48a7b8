/*
 * Message of type "user_sdk_update" carrying an SDP string; only sdp differs between instances.
 */
package com.tencent.tcr.sdk.plugin.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class ClientMediaAck {
    @SerializedName("type")
    @NonNull
    public String type = "user_sdk_update";
    @SerializedName("sdp")
    public String sdp;

    public ClientMediaAck(String sdp) {
        this.sdp = sdp;
    }
}
