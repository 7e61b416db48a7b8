/*
 * Gson target pairing a type string with a raw JsonObject payload left unparsed.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class SvEvent {
    @SerializedName("type")
    public String type;
    @SerializedName("data")
    public JsonObject data;
}
