/*
 * Names the two ASP client kinds, desktop (0) and cloud app (1). forValue reads a map filled once
 * from every constant at class load, and returns null for any other code.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AspClientType {
    ASP_ENGINE_CLIENT_DESKTOP(0),
    ASP_ENGINE_CLIENT_CLOUDAPP(1);

    private static final Map<Integer,AspClientType> sValueToEnumMap = new HashMap<Integer, AspClientType>();
    static {
        for(AspClientType e : EnumSet.allOf(AspClientType.class)) {
            sValueToEnumMap.put(e.getValue(), e);
        }
    }

    public static AspClientType forValue(int value) {
        return sValueToEnumMap.get(value);
    }

    private final int value;
    AspClientType(int value) {
        this.value = value;
    }
    public int getValue() {
        return this.value;
    }
}
