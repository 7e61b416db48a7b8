/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): a reward video request's slot. */
package com.zaltelio.adtype.reward.api;

public class UMNRewardParams {
    public String slotId;

    public static class Builder {
        private final UMNRewardParams params = new UMNRewardParams();

        public Builder setSlotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public UMNRewardParams build() {
            return params;
        }
    }
}
