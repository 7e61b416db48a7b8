/* Stand-in for the Pangle ad SDK (not the vendor's code): the global template config; empty here. */
package com.bytedance.sdk.openadsdk.core;

import org.json.JSONObject;

public class GlobalInfo {
    private static final GlobalInfo INSTANCE = new GlobalInfo();
    private final JSONObject config = new JSONObject();

    public static GlobalInfo getInstance() {
        return INSTANCE;
    }

    public JSONObject getConfig() {
        return config;
    }
}
