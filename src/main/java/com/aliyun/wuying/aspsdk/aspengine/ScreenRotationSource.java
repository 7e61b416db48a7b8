/*
 * Marks whether a rotation came from LOCAL (0) or CLOUD (1), as CloudOrientationForwarder does.
 * forValue maps codes back through a map built at class load and returns null for any other code.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ScreenRotationSource {
    LOCAL(0),
    CLOUD(1);

    private final int value;
    private static final Map<Integer, ScreenRotationSource> sValueToEnumMap = new HashMap<>();

    static {
        for (ScreenRotationSource e : EnumSet.allOf(ScreenRotationSource.class)) {
            sValueToEnumMap.put(e.getValue(), e);
        }
    }

    ScreenRotationSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static ScreenRotationSource forValue(int value) {
        return sValueToEnumMap.get(value);
    }
}
