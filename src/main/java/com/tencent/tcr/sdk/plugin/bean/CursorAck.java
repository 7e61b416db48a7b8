/*
 * Acknowledgement for a mouse data item identified by data_key. The enum constant's name, ACK or
 * NACK, becomes the JSON type value.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class CursorAck {
    @SerializedName("type")
    public String type;
    @SerializedName("data_type")
    public String dataType = "mouse";
    @SerializedName("data_key")
    public String key;

    public CursorAck(String key, Type type) {
        this.key = key;
        this.type = type.toString();
    }

    public enum Type {
        ACK,
        NACK
    }
}
