/*
 * Event of type "set_pointer_style" carrying one style string, with the type held by EventBase.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class CursorStyle extends EventBase {
    @SerializedName("style")
    public String style;

    public CursorStyle(String style) {
        super("set_pointer_style");
        this.style = style;
    }
}
