/*
 * Gson target for a microphone-status reply: code holds the result code and status holds the
 * microphone state for user_id.
 */
package com.tencent.tcr.sdk.plugin.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class MicStatusResp {
    /**
     * Named values for code. Any other value has no constant in this class.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_NO_AUTHORIZED = 1002;
    public static final int STATUS_NO_SUCH_USER = 1004;

    @SerializedName("type")
    public String type;
    @SerializedName("code")
    public int code;
    @SerializedName("status")
    public int micStatus;
    @SerializedName("user_id")
    public String userId;

    @NonNull
    @Override
    public String toString() {
        // Builds a readable dump of all four fields, and a null string field prints as null.
        return "MicStatusResp{" +
                "type='" + type + '\'' +
                ", code=" + code +
                ", micStatus=" + micStatus +
                ", userId='" + userId + '\'' +
                '}';
    }
}
