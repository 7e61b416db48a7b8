/*
 * Screen rotations with integer codes: ROTATION_INVALID is 0 and ROTATION_0 through ROTATION_270
 * are 1 to 4, so a code is not an angle. forValue maps a code back through a static map and yields
 * null for unknown codes.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ScreenRotation {
    ROTATION_INVALID(0),
    ROTATION_0(1),
    ROTATION_90(2),
    ROTATION_180(3),
    ROTATION_270(4);

    private final int value;
    private static final Map<Integer, ScreenRotation> sValueToEnumMap = new HashMap<>();

    static {
        for (ScreenRotation e : EnumSet.allOf(ScreenRotation.class)) {
            sValueToEnumMap.put(e.getValue(), e);
        }
    }

    ScreenRotation(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static ScreenRotation forValue(int value) {
        return sValueToEnumMap.get(value);
    }
}
