/*
 * Gson target for a reply that uses the capitalized keys ServerSession, Code and Msg.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class ReconnectResp {
    @SerializedName("ServerSession")
    public String serverSession;

    @SerializedName("Code")
    public int code;

    @SerializedName("Msg")
    public String msg;
}
