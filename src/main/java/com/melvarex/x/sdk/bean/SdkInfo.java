package com.melvarex.x.sdk.bean;

/**
 * The id under which the collector reports this device, and the kind of that id.
 */
public class SdkInfo {
    private final String id;
    private final String type;

    public SdkInfo(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
