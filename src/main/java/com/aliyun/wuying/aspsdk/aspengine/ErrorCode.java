/*
 * Maps status codes 0 to 6 to named constants, with a lookup table built once when the enum class
 * loads.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ErrorCode {
    OK(0),
    NOT_SUPPORTED(1),
    NOT_INITIALIZED(2),
    DUPLICATE_TRACK(3),
    NON_EXISTING_TRACK(4),
    BAD_PARAMETER(5),
    ERROR(6);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    private static final Map<Integer, ErrorCode> sValueToEnumMap = new HashMap<Integer, ErrorCode>();
    static {
        for (ErrorCode v : EnumSet.allOf(ErrorCode.class))
            sValueToEnumMap.put(v.getValue(), v);
    }
    /**
     * forValue(5) gives BAD_PARAMETER; any value outside 0 to 6 gives null, not ERROR.
     */
    public static ErrorCode forValue(int value) {
        return sValueToEnumMap.get(value);
    }
}
