/*
 * Outgoing message with the fixed type "game_op" and a caller-chosen op string; getType returns
 * that type.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class VideoTransConfig {
    @SerializedName("type")
    public String type = "game_op";
    @SerializedName("op")
    public String op;

    public VideoTransConfig(String op) {
        this.op = op;
    }

    public String getType() {
        return type;
    }
}
