package com.melvarex.x.device.bean;

/**
 * A tag and its value, such as the source of the SDK's data.
 */
public class KeyValue {
    private final String tag;
    private final String value;

    public KeyValue(String tag, String value) {
        this.tag = tag;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }
}
