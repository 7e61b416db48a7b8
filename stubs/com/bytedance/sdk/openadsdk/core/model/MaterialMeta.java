/* Stand-in for the Pangle ad SDK (not the vendor's code): the material of one ad, with its extra data. */
package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONObject;

public class MaterialMeta {
    private final JSONObject extra;

    public MaterialMeta(JSONObject extra) {
        this.extra = extra;
    }

    public JSONObject getExtra() {
        return extra;
    }
}
