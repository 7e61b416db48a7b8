/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): a native (feed) request's slot, size and style. */
package com.zaltelio.adtype.nativead.api;

import com.zaltelio.core.common.BaseDevConfig;

public class UMNNativeParams extends BaseDevConfig {
    public int width;
    public int height;
    public int adStyle;

    public static class Builder {
        private final UMNNativeParams params = new UMNNativeParams();

        public Builder setSlotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public Builder setWidth(int width) {
            params.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            params.height = height;
            return this;
        }

        public Builder setAdStyle(int adStyle) {
            params.adStyle = adStyle;
            return this;
        }

        public UMNNativeParams build() {
            return params;
        }
    }
}
