/* Stand-in for the Kuaishou ad SDK (not the vendor's code): an ad request. */
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.SplashAdExtraData;

public class KsScene {
    private final long posId;
    /**
     * Width, ad count and splash data are kept but never read in this stub, while the real SDK
     * sends them with the request.
     */
    private final int width;
    private final int adNum;
    private final SplashAdExtraData splashExtraData;

    private KsScene(Builder builder) {
        posId = builder.posId;
        width = builder.width;
        adNum = builder.adNum;
        splashExtraData = builder.splashExtraData;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;
        private int width;
        private int adNum = 1;
        private SplashAdExtraData splashExtraData;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder setSplashExtraData(SplashAdExtraData data) {
            this.splashExtraData = data;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
