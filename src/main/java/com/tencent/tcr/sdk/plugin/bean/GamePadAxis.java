/*
 * Gamepad axis event under a caller-chosen type; private x and y still reach JSON because Gson
 * reads fields directly.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class GamePadAxis extends EventBase {
    @SerializedName("x")
    private int x;
    @SerializedName("y")
    private int y;

    public GamePadAxis(String type, int x, int y) {
        super(type);
        this.x = x;
        this.y = y;
    }
}
