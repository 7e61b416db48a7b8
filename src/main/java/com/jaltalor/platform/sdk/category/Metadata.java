package com.jaltalor.platform.sdk.category;

import org.json.JSONObject;

/**
 * A metadata attribute of a category of the content server.
 */
public class Metadata {
    private final long id;
    private final String name;

    public Metadata(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Metadata fromJson(JSONObject json) {
        return new Metadata(json.optLong("id"), json.optString("display_name"));
    }

    public long getId() { return id; }
    public String getName() { return name; }

    /**
     * One chosen value of a metadata attribute, sent as {@code key:value} when albums are filtered by it.
     */
    public static class Attributes {
        private final String attrKey;
        private final String attrValue;

        public Attributes(String attrKey, String attrValue) {
            this.attrKey = attrKey;
            this.attrValue = attrValue;
        }

        public String getAttrKey() { return attrKey; }
        public String getAttrValue() { return attrValue; }

        @Override
        public String toString() {
            return attrKey + ":" + attrValue;
        }
    }
}
