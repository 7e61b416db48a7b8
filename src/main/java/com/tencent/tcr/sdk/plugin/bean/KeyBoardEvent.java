/*
 * Keyboard event with a caller-chosen type, a keycode under the JSON key "key", a down flag and an
 * integer location, all set by the constructor.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class KeyBoardEvent extends EventBase {
    @SerializedName("key")
    public int keycode;
    @SerializedName("down")
    public boolean down;
    @SerializedName("location")
    public int location;

    public KeyBoardEvent(String type, int keycode, boolean down, int location) {
        super(type);
        this.keycode = keycode;
        this.down = down;
        this.location = location;
    }
}
