/*
 * Gson target for a JSON object with the single field sig_key.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class MetricSigKey {
    @SerializedName("sig_key")
    public String sigKey;
}
