/*
 * Payload whose type is fixed to "mic_status", pairing an integer microphone status with the user
 * ID it applies to.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class AckMicStatus {
    @SerializedName("type")
    public String type = "mic_status";
    @SerializedName("status")
    public int status;
    @SerializedName("user_id")
    public String userID;

    public AckMicStatus(int status, String userID) {
        this.status = status;
        this.userID = userID;
    }
}
