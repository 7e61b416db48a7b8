/*
 * Touch message built on EventBase with the tag "event_touch". It carries a pointer position, an
 * action code, a finger ID, a width and height, and a timestamp.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class TouchEvent extends EventBase {

    @SerializedName("event_type")
    public int eventType;
    @SerializedName("finger_id")
    public int fingerID;
    @SerializedName("x")            // x坐标
    public float x;
    @SerializedName("y")            // y坐标
    public float y;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("timestamp")
    public long timestamp;

    /**
     * Arguments come in a different order from the fields: position first, then event type and
     * finger ID. Swapping the int arguments still compiles, so check the order at each call site.
     */
    public TouchEvent(float x, float y, int eventType, int fingerID, int width, int height, long timestamp) {
        super("event_touch");

        this.x = x;
        this.y = y;
        this.eventType = eventType;
        this.fingerID = fingerID;
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
    }
}
