/* Stand-in for the Kuaishou ad SDK (not the vendor's code): play options of a feed ad video. */
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    private final int videoAutoPlayType;
    private final boolean videoSoundEnable;

    private KsAdVideoPlayConfig(Builder builder) {
        videoAutoPlayType = builder.videoAutoPlayType;
        videoSoundEnable = builder.videoSoundEnable;
    }

    public static class Builder {
        private int videoAutoPlayType;
        private boolean videoSoundEnable;

        public Builder videoAutoPlayType(int type) {
            this.videoAutoPlayType = type;
            return this;
        }

        public Builder videoSoundEnable(boolean enable) {
            this.videoSoundEnable = enable;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig(this);
        }
    }
}
