/*
 * Message of type "desktop_res" reporting a width and a height, both set through the constructor.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class DesktopRes {
    @SerializedName("type")
    public String type = "desktop_res";
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;

    public DesktopRes(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
