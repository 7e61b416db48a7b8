/*
 * Minimal view of an incoming event in which only type and key are mapped.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class RawEvent {
    @SerializedName("type")
    public String type;

    @SerializedName("key")
    public int key;

    /**
     * True only for the "keyboard" or "gamepadkey" types; any other type, or a null type, gives
     * false.
     */
    public boolean hasKey() {
        return isKeyBoard() || isGamePadKey();
    }

    public boolean isGamePadKey() {
        return "gamepadkey".equals(type);
    }

    public boolean isKeyBoard() {
        return "keyboard".equals(type);
    }
}
