/* Stand-in for the JD ad SDK (not the vendor's code): an ad request. */
package com.jd.ad.sdk.dl.model;

public class JADSlot {
    private final String slotID;
    /**
     * Size, tolerate time and skip time are kept but never read in this stub, while the real SDK
     * uses them when it requests an ad.
     */
    private final float width;
    private final float height;
    private final float tolerateTime;
    private final int skipTime;

    private JADSlot(Builder builder) {
        slotID = builder.slotID;
        width = builder.width;
        height = builder.height;
        tolerateTime = builder.tolerateTime;
        skipTime = builder.skipTime;
    }

    public String getSlotID() {
        return slotID;
    }

    public static class Builder {
        private String slotID;
        private float width;
        private float height;
        private float tolerateTime;
        private int skipTime;

        public Builder setSlotID(String slotID) {
            this.slotID = slotID;
            return this;
        }

        public Builder setSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            this.tolerateTime = seconds;
            return this;
        }

        public Builder setSkipTime(int seconds) {
            this.skipTime = seconds;
            return this;
        }

        public JADSlot build() {
            return new JADSlot(this);
        }
    }
}
