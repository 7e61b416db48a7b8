/*
 * Holds the app's startup settings as public fields, normally assembled through the nested
 * Builder. Each Builder setter returns the builder itself, so calls can be chained before build()
 * produces the config. The config carries the app identity, the debug and sensor switches, the
 * privacy and Baidu controllers, user info and a free-form string map.
 */
package com.lantedex.api.init;

import java.util.HashMap;

public class UMTInitConfig {
    public String appId;
    public boolean isDebug;
    /**
     * Defaults to true, here and in the Builder, so sensor use stays on unless
     * setEnableShake(false) is called.
     */
    public boolean sensorEnable = true;
    public UMTPrivacyConfig privacyConfig;
    public UMTBaiduCustomController baiduCustomController;
    public UMTUserInfoConfig userInfo;
    public HashMap<String, String> extraMap;

    public static class Builder {
        /**
         * Starts as an empty string rather than null, so a config built without setAppId carries
         * an empty id, while new UMTInitConfig() made directly has a null id.
         */
        private String appId = "";
        private boolean isDebug;
        private boolean sensorEnable = true;

        private UMTPrivacyConfig privacyConfig;

        private UMTBaiduCustomController baiduCustomController;

        private UMTUserInfoConfig configUserInfo;
        public HashMap<String, String> extraMap;

        /**
         * Makes a new config on each call but copies only references, so the extraMap and
         * controller objects are shared between the builder and every config built from it.
         */
        public UMTInitConfig build() {
            UMTInitConfig umtInitConfig = new UMTInitConfig();
            umtInitConfig.appId = appId;
            umtInitConfig.isDebug = isDebug;

            umtInitConfig.privacyConfig = privacyConfig;
            umtInitConfig.baiduCustomController = baiduCustomController;
            umtInitConfig.userInfo = configUserInfo;
            umtInitConfig.extraMap = extraMap;
            umtInitConfig.sensorEnable = sensorEnable;
            return umtInitConfig;
        }

        public Builder() {

        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Builder setEnableShake(boolean Shake) {
            this.sensorEnable = Shake;
            return this;
        }

        public Builder setPrivacyConfig(UMTPrivacyConfig privacyConfig) {
            this.privacyConfig = privacyConfig;
            return this;
        }

        public Builder setBaiduCustomController(UMTBaiduCustomController baiduCustomController) {
            this.baiduCustomController = baiduCustomController;
            return this;
        }

        public Builder setConfigUserInfo(UMTUserInfoConfig userInfo) {
            this.configUserInfo = userInfo;
            return this;
        }

        public Builder setExtraMap(HashMap<String, String> extraMap) {
            this.extraMap = extraMap;
            return this;
        }
    }
}
