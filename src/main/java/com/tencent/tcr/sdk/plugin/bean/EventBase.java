/*
 * Base for input events. Gson writes this type field alongside each subclass's fields, and every
 * subclass supplies it through the super constructor.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class EventBase {
    @SerializedName("type")
    public String type;

    public EventBase(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
