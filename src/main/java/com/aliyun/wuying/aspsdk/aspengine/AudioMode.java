/*
 * Audio modes with codes 0, 1 and 3, looked up through a map built once at class load. No constant
 * has code 2, so forValue(2) returns null, just as any other unlisted code does.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AudioMode {
    INVALID(0),
    RAW(1),
    OPUS(3);

    private static final Map<Integer, AudioMode> sValueToEnumMap = new HashMap<Integer, AudioMode>();
    static {
        for(AudioMode e : EnumSet.allOf(AudioMode.class)) {
            sValueToEnumMap.put(e.getValue(), e);
        }
    }

    public static AudioMode forValue(int value) {
        return sValueToEnumMap.get(value);
    }

    private final int value;

    private AudioMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
