/*
 * Gamepad trigger event pairing an integer value with a down flag under a caller-chosen type; Gson
 * still serializes the private fields.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class GamePadTrigger extends EventBase {
    @SerializedName("value")
    private int value;
    @SerializedName("down")
    private boolean down;

    public GamePadTrigger(String type, int value, boolean down) {
        super(type);
        this.value = value;
        this.down = down;
    }
}
