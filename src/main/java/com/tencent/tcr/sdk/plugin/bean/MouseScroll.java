/*
 * Scroll event of type "mousescroll" carrying a float delta, so fractional amounts pass through.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class MouseScroll extends EventBase {
    @SerializedName("delta")
    public float delta;

    public MouseScroll(float delta) {
        super("mousescroll");
        this.delta = delta;
    }
}
