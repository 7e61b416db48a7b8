/*
 * Sequence envelope whose data stays an untyped JsonObject, so it can be inspected before mapping.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class AckResponse {
    @SerializedName("seq")
    public long seq;
    @SerializedName("data")
    public JsonObject data;
}
