/*
 * Five log severities ranked 0 for LOG_LEVEL_DEBUG up to 4 for LOG_LEVEL_FATAL, with forValue
 * mapping an int back to its constant.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum LogLevel {

    LOG_LEVEL_DEBUG(0),
    LOG_LEVEL_INFO(1),
    LOG_LEVEL_WARNING(2),
    LOG_LEVEL_ERROR(3),
    LOG_LEVEL_FATAL(4);

    private final int value;

    // For reverse lookup
    private static final Map<Integer, LogLevel> sValueToEnumMap = new HashMap<>();

    static {
        // Runs after all constants exist, so each is registered. forValue(2) gives
        // LOG_LEVEL_WARNING, and an unlisted value such as 5 gives null.
        for (LogLevel type : EnumSet.allOf(LogLevel.class)) {
            sValueToEnumMap.put(type.getValue(), type);
        }
    }

    LogLevel(int value) {
        this.value = value;
    }

    public static LogLevel forValue(int value) {
        return sValueToEnumMap.get(value);
    }

    public int getValue() {
        return value;
    }

}
