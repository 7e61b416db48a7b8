/*
 * Video capability modes TEXT, MEDIA and HYBRID use codes 0 to 2, and UNSET uses 9. forValue maps
 * a code back through a map built at class load, so codes 3 to 8 give null.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum VideoCapability {
    TEXT(0),
    MEDIA(1),
    HYBRID(2),
    UNSET(9);

    private final int value;
    private static final Map<Integer, VideoCapability> sValueToEnumMap = new HashMap<>();

    static {
        for (VideoCapability e : EnumSet.allOf(VideoCapability.class)) {
            sValueToEnumMap.put(e.getValue(), e);
        }
    }

    VideoCapability(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static VideoCapability forValue(int value) {
        return sValueToEnumMap.get(value);
    }
}
