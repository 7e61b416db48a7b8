/* Stand-in for the Pangle (CSJ/GroMore) ad SDK (not the vendor's code): init settings. */
package com.bytedance.sdk.openadsdk;

/**
 * Nothing reads the builder's settings, and TTAdSdk.init returns true whatever config it gets,
 * null included.
 */
public class TTAdConfig {
    private final Builder builder;

    private TTAdConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private int[] directDownloadNetworkType;
        private boolean supportMultiProcess;
        private String data;
        private boolean useMediation;
        private boolean debug;
        private TTCustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            this.directDownloadNetworkType = types;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            this.supportMultiProcess = support;
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder useMediation(boolean use) {
            this.useMediation = use;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            this.customController = controller;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
