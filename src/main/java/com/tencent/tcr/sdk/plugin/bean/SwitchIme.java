/*
 * Outgoing "switch_ime" message whose ime field is "local" when the constructor gets true and
 * "cloud" otherwise.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 切换输入法, false云端, true本地.<br>
 */
public class SwitchIme {
    @SerializedName("type")
    public String type = "switch_ime";
    @SerializedName("ime")
    public String ime;

    public SwitchIme(boolean enableLocalIME) {
        ime = enableLocalIME ? "local" : "cloud";
    }
}
