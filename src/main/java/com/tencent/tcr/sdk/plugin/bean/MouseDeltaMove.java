/*
 * Event of type "mousedeltamove_v2" carrying integer x and y offsets.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class MouseDeltaMove extends EventBase {
    @SerializedName("x")
    public int x;
    @SerializedName("y")
    public int y;

    public MouseDeltaMove(int x, int y) {
        super("mousedeltamove_v2");
        this.x = x;
        this.y = y;
    }
}
