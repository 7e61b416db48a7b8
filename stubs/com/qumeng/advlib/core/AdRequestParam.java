/* Stand-in for the Qumeng ad SDK (not the vendor's code): the parameters of an ad request. */
package com.qumeng.advlib.core;

public class AdRequestParam {
    private final String adslotID;
    private final int adType;
    private final int adCount;
    private final ADLoadListener adLoadListener;

    private AdRequestParam(Builder builder) {
        adslotID = builder.adslotID;
        adType = builder.adType;
        adCount = builder.adCount;
        adLoadListener = builder.adLoadListener;
    }

    public String getAdslotID() {
        return adslotID;
    }

    public ADLoadListener getAdLoadListener() {
        return adLoadListener;
    }

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject adObject);

        void onAdFailed(String msg);
    }

    public static class Builder {
        private String adslotID;
        private int adType;
        private int adCount = 1;
        private ADLoadListener adLoadListener;

        public Builder adslotID(String adslotID) {
            this.adslotID = adslotID;
            return this;
        }

        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder adCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            this.adLoadListener = listener;
            return this;
        }

        public AdRequestParam build() {
            return new AdRequestParam(this);
        }
    }
}
