/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): a splash request's slot and size. */
package com.zaltelio.adtype.splash.api;

import com.zaltelio.core.common.BaseDevConfig;

public class UMNSplashParams extends BaseDevConfig {
    public int width;
    public int height;

    public static class Builder {
        private final UMNSplashParams params = new UMNSplashParams();

        public Builder setSlotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public Builder setSplashWidth(int width) {
            params.width = width;
            return this;
        }

        public Builder setSplashHeight(int height) {
            params.height = height;
            return this;
        }

        public UMNSplashParams build() {
            return params;
        }
    }
}
