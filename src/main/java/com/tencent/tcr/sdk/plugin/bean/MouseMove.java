/*
 * Mouse move event of type "mousemove_v2" carrying integer x and y, set in the constructor.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class MouseMove extends EventBase {
    @SerializedName("x")
    public int x;
    @SerializedName("y")
    public int y;

    public MouseMove(int x, int y) {
        super("mousemove_v2");
        this.x = x;
        this.y = y;
    }
}
