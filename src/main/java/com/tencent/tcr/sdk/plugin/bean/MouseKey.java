/*
 * Mouse button event under a caller-chosen type, with down recording the press state.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class MouseKey extends EventBase {
    @SerializedName("down")
    private boolean down;

    public MouseKey(String type, boolean down) {
        super(type);
        this.down = down;
    }
}
