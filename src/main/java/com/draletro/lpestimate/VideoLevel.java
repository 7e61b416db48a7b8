/*
 * Video quality tiers, from highest to NOT_ALLOWED. ALL_LABEL is a parallel array in the same
 * order.
 */
package com.draletro.lpestimate;

public enum VideoLevel {
    P1080_60, P1080_30, P720_60, P720_30,NOT_ALLOWED;

    static final String[]ALL_LABEL = new String[]{
            "1080p60", "1080p30","720p60","720p30",
            "NO"
    };

    /**
     * Uses the declaration order, so 2 gives P720_60, whose label at index 2 is "720p60". An index
     * outside 0–4 throws ArrayIndexOutOfBoundsException.
     */
    public static VideoLevel fromIndex(int index){
        return VideoLevel.values()[index];
    }
}
