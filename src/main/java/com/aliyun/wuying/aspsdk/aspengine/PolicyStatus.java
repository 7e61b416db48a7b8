/*
 * Policy states DISABLE, ENABLE and READWRITE carry codes 0 to 2. forValue looks a code up in a
 * map filled at class load and returns null for any other code, for example 3.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PolicyStatus {
    DISABLE(0),
    ENABLE(1),
    READWRITE(2);

    private final int value;
    private static final Map<Integer, PolicyStatus> sValueToEnumMap = new HashMap<>();

    static {
        for (PolicyStatus e : EnumSet.allOf(PolicyStatus.class)) {
            sValueToEnumMap.put(e.getValue(), e);
        }
    }

    PolicyStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static PolicyStatus forValue(int value) {
        return sValueToEnumMap.get(value);
    }
}
