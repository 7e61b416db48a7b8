/*
 * Video codecs with integer codes: H264 is 0, H265 is 1 and UNKNOWN sits at 999. forValue maps a
 * code back through a static map, so 999 gives UNKNOWN while 2 gives null.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum VCodecType {
    H264(0),
    H265(1),
    UNKNOWN(999);

    private final int value;
    private static final Map<Integer, VCodecType> sValueToEnumMap = new HashMap<>();

    static {
        for (VCodecType e : EnumSet.allOf(VCodecType.class)) {
            sValueToEnumMap.put(e.getValue(), e);
        }
    }

    VCodecType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static VCodecType forValue(int value) {
        return sValueToEnumMap.get(value);
    }
}
