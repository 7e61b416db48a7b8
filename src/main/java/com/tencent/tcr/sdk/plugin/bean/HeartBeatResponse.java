/*
 * Heartbeat reply holding a token and a timestamp.
 */
package com.tencent.tcr.sdk.plugin.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class HeartBeatResponse implements ICheckable {
    @SerializedName("token")
    public String token;
    @SerializedName("timestamp")
    public long timestamp;

    @Override
    public boolean isValid() {
        // A missing or zero timestamp fails, as does a null or empty token.
        return timestamp > 0 && !TextUtils.isEmpty(token);
    }
}
