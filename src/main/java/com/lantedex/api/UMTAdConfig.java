/*
 * Per-request ad settings assembled through the nested Builder. Each setter stores one value and
 * returns the builder for chaining, and build copies the values into a new config. Builder fields
 * left unset come out as null, zero or false.
 */
package com.lantedex.api;

import java.util.Map;

public class UMTAdConfig {
    public String mediationSlotId;
    public int width;
    public int height;
    public Map<String, Object> localMap;
    public int fetchAdTimeOut;
    public boolean interCloseAfterClick;

    /**
     * Reusable: each build call yields a new config holding the values set so far.
     */
    public static class Builder {
        private String slotId;
        private int width;
        private int height;
        public Map<String, Object> localMap;
        public int timeOut;
        public boolean interCloseAfterClick;

        public Builder setInterCloseAfterClick(boolean interCloseAfterClick) {
            this.interCloseAfterClick = interCloseAfterClick;
            return this;
        }

        public Builder() {
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder fetchAdTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setExtraMap(Map<String, Object> localMap) {
            this.localMap = localMap;
            return this;
        }

        /**
         * The slot id lands in mediationSlotId and the timeout in fetchAdTimeOut. The map is
         * passed by reference, so later edits to it show in every config built from this builder.
         */
        public UMTAdConfig build() {
            UMTAdConfig config = new UMTAdConfig();
            config.mediationSlotId = slotId;
            config.width = width;
            config.height = height;
            config.localMap = localMap;
            config.fetchAdTimeOut = timeOut;
            config.interCloseAfterClick = interCloseAfterClick;
            return config;
        }
    }
}
