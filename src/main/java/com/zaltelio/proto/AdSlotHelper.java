package com.zaltelio.proto;

public class AdSlotHelper {
    /** An ad slot: the developer's slot id. */
    public static class Slot {
        public String slotId;
    }
}
