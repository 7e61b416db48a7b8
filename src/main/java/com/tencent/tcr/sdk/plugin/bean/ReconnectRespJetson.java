/*
 * Reply shape with errcode, errmsg and a nested remotesdp object mapped to RemoteSdp.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class ReconnectRespJetson {
    @SerializedName("errcode")
    public int errCode;

    @SerializedName("errmsg")
    public String errMsg;

    @SerializedName("remotesdp")
    public RemoteSdp remoteSdp;
}
