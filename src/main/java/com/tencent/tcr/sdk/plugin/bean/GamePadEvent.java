/*
 * Gamepad button event with a caller-chosen type, an integer keycode under the JSON key "key", and
 * a down flag.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class GamePadEvent extends EventBase {
    @SerializedName("key")
    public int keycode;
    @SerializedName("down")
    public boolean down;

    public GamePadEvent(String type, int keycode, boolean down) {
        super(type);
        this.keycode = keycode;
        this.down = down;
    }
}
