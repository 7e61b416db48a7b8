/*
 * Message of type "paste" carrying the text content given to the constructor.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class PasteTextConfig {
    @SerializedName("type")
    public String type = "paste";
    @SerializedName("content")
    public String content;

    public PasteTextConfig(String content) {
        this.content = content;
    }
}
