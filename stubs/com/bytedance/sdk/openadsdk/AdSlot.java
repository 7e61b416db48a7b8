/* Stand-in for the Pangle (CSJ/GroMore) ad SDK (not the vendor's code): an ad request. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final Builder builder;

    private AdSlot(Builder builder) {
        this.builder = builder;
    }

    public String getCodeId() {
        return builder.codeId;
    }

    /**
     * Only codeId is read, and only to word the "no ad" message; the count and sizes are stored
     * and ignored.
     */
    public static class Builder {
        private String codeId;
        private int adCount = 1;
        private float expressWidth;
        private float expressHeight;
        private int imageWidth;
        private int imageHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressWidth = width;
            this.expressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
