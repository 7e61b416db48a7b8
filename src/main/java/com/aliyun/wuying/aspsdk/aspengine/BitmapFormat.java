/*
 * Defines only ARGB8888, with code 0. forValue reads a map built at class load and returns that
 * constant for 0 and null for any other code.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum BitmapFormat {
    ARGB8888(0);

    private static final Map<Integer, BitmapFormat> sValueToEnumMap = new HashMap<Integer, BitmapFormat>();
    static {
        for(BitmapFormat e : EnumSet.allOf(BitmapFormat.class)) {
            sValueToEnumMap.put(e.getValue(), e);
        }
    }

    public static BitmapFormat forValue(int value) {
        return sValueToEnumMap.get(value);
    }

    private final int value;

    private BitmapFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
