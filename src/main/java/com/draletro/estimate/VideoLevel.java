/*
 * Quality levels ordered from 1080p60 down to NOT_ALLOWED; ALL_LABEL lists their labels in the
 * same ordinal order.
 */
package com.draletro.estimate;

public enum VideoLevel {
    P1080_60,
    P1080_30,
    P720_60,
    P720_30,
    NOT_ALLOWED;

    public static VideoLevel fromIndex(int index) {
        // Maps an ordinal back to its level; any index outside 0..4 throws
        // ArrayIndexOutOfBoundsException.
        return VideoLevel.values()[index];
    }

    static final String[] ALL_LABEL = {
            "1080p60", "1080p30",
            "720p60", "720p30",
            "NO"
    };
}
