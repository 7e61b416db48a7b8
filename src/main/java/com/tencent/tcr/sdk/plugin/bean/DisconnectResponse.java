/*
 * Gson target for a code and a message.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class DisconnectResponse implements ICheckable {
    /**
     * Starts at -1, so isValid stays false unless the JSON supplies a code of 0 or more.
     */
    @SerializedName("code")
    public int code = -1;
    @SerializedName("message")
    public String message;

    @Override
    public boolean isValid() {
        return code > -1;
    }
}
