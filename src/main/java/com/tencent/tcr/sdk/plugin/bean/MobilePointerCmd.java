/*
 * Event of type "show_touch_pos" carrying one boolean show flag.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class MobilePointerCmd extends EventBase {
    @SerializedName("show")
    public boolean show;

    public MobilePointerCmd(boolean show) {
        super("show_touch_pos");
        this.show = show;
    }
}
