/* Stand-in for the Pangle ad SDK (not the vendor's code): what a template render needs. */
package com.bytedance.sdk.openadsdk.core.ugeno.express;

import com.bytedance.adsdk.ugeno.core.ComponentProvider;

import org.json.JSONObject;

public class UgenExpressConfig {
    public final JSONObject adData;
    public final JSONObject template;
    public final ComponentProvider componentProvider;
    public final int width;
    public final int height;
    public final JSONObject globalConfig;
    public final JSONObject extraData;
    public final JSONObject settingsConfig;

    public UgenExpressConfig(JSONObject adData, JSONObject template, ComponentProvider componentProvider, int width, int height,
                             JSONObject globalConfig, JSONObject extraData, JSONObject settingsConfig) {
        this.adData = adData;
        this.template = template;
        this.componentProvider = componentProvider;
        this.width = width;
        this.height = height;
        this.globalConfig = globalConfig;
        this.extraData = extraData;
        this.settingsConfig = settingsConfig;
    }
}
