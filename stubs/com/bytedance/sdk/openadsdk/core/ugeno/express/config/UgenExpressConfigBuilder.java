/* Stand-in for the Pangle ad SDK (not the vendor's code): builds a template render config. */
package com.bytedance.sdk.openadsdk.core.ugeno.express.config;

import com.bytedance.adsdk.ugeno.core.ComponentProvider;
import com.bytedance.sdk.openadsdk.core.ugeno.express.UgenExpressConfig;

import org.json.JSONObject;

public class UgenExpressConfigBuilder {
    private JSONObject adData;
    private JSONObject template;
    private ComponentProvider componentProvider;
    private int width;
    private int height;
    private JSONObject globalConfig;
    private JSONObject extraData;
    private JSONObject settingsConfig;

    public void setAdData(JSONObject adData) {
        this.adData = adData;
    }

    public void setTemplate(JSONObject template) {
        this.template = template;
    }

    public void setComponentProvider(ComponentProvider provider) {
        this.componentProvider = provider;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setGlobalConfig(JSONObject config) {
        this.globalConfig = config;
    }

    public void setExtraData(JSONObject extra) {
        this.extraData = extra;
    }

    public void setSettingsConfig(JSONObject config) {
        this.settingsConfig = config;
    }

    public UgenExpressConfig build() {
        return new UgenExpressConfig(adData, template, componentProvider, width, height, globalConfig, extraData, settingsConfig);
    }
}
