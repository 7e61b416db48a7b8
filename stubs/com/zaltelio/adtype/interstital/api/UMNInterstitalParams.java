/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): an interstitial request's slot, size and click behaviour. */
package com.zaltelio.adtype.interstital.api;

public class UMNInterstitalParams {
    public String slotId;
    public int width;
    public int height;
    public boolean closeAfterClick;

    public static class Builder {
        private final UMNInterstitalParams params = new UMNInterstitalParams();

        public Builder setSlotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public Builder setInterstitalWidth(int width) {
            params.width = width;
            return this;
        }

        public Builder setInterstitalHeight(int height) {
            params.height = height;
            return this;
        }

        public Builder closeAfterClick(boolean closeAfterClick) {
            params.closeAfterClick = closeAfterClick;
            return this;
        }

        public UMNInterstitalParams build() {
            return params;
        }
    }
}
