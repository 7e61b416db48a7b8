/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): the init config, kept as built. */
package com.zaltelio.core.api;

import java.util.HashMap;

public class UMNAdConfig {
    public String appId;
    public boolean isDebug;
    public UMNConfigUserInfo userInfo;
    public UMNPrivacyConfig privacyConfig;
    public HashMap<String, String> extraMap;

    public static class Builder {
        private final UMNAdConfig config = new UMNAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.isDebug = debug;
            return this;
        }

        public Builder setConfigUserInfo(UMNConfigUserInfo userInfo) {
            config.userInfo = userInfo;
            return this;
        }

        public Builder setPrivacyConfig(UMNPrivacyConfig privacyConfig) {
            config.privacyConfig = privacyConfig;
            return this;
        }

        public Builder setExtraMap(HashMap<String, String> extraMap) {
            config.extraMap = extraMap;
            return this;
        }

        public UMNAdConfig build() {
            return config;
        }
    }
}
