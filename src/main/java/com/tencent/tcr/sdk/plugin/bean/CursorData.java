/*
 * Gson target for a cursor image message: a key, the image data as a string, and its width, height
 * and hotspot coordinates.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class CursorData {
    @SerializedName("data_type")
    public String dataType;
    @SerializedName("data_key")
    public String imgKey;
    @SerializedName("data")
    public String imgData;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("hotspotx")
    public int hotSpotX;
    @SerializedName("hotspoty")
    public int hotSpotY;
    /**
     * A second set of size and hotspot values arrives under _v2 keys; each stays 0 when the JSON
     * leaves it out.
     */
    @SerializedName("width_v2")
    public int widthV2;
    @SerializedName("height_v2")
    public int heightV2;
    @SerializedName("hotspotx_v2")
    public int hotSpotXV2;
    @SerializedName("hotspoty_v2")
    public int hotSpotYV2;
}
