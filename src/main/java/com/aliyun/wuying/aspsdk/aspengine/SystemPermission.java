/*
 * System permissions with integer codes, where RECORD_AUDIO is the only constant, at 0. forValue
 * returns it for 0 and null for any other code, through a map filled when the class loads.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SystemPermission {
    RECORD_AUDIO(0);

    private final int value;
    private static final Map<Integer, SystemPermission> sValueToEnumMap = new HashMap<>();

    static {
        for (SystemPermission e : EnumSet.allOf(SystemPermission.class)) {
            sValueToEnumMap.put(e.getValue(), e);
        }
    }

    SystemPermission(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static SystemPermission forValue(int value) {
        return sValueToEnumMap.get(value);
    }
}
