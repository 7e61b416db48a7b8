/*
 * Numbers the event kinds 0 to 4, plus UNKNOWN at 999, with a static table that maps integers back
 * to constants.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum EventType {

    PLAYBACK_FINISHED(0),

    DECODE_ERROR(1),

    DECODE_COMPLETE(2),

    DECODE_PERF_INFO(3),

    RENDER_PERF_INFO(4),

    UNKNOWN(999);

    private final int value;

    EventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    private static final Map<Integer, EventType> sValueToEnumMap = new HashMap<Integer, EventType>();
    static {
        for (EventType v : EnumSet.allOf(EventType.class))
            sValueToEnumMap.put(v.getValue(), v);
    }
    /**
     * Values missing from the table, such as 5 or 998, return null rather than UNKNOWN.
     */
    public static EventType forValue(int value) {
        return sValueToEnumMap.get(value);
    }
}
