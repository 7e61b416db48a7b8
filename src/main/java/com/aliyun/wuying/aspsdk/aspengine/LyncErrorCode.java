/*
 * Result codes returned by the lync channel send methods, each tied to a fixed int: 0 to 10 in
 * order, plus 255 for LYNC_ERROR_UNDEFINE. forValue does the reverse lookup through a static map.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum LyncErrorCode {

    LYNC_ERROR_OK(0),
    LYNC_ERROR_ERROR(1),
    LYNC_ERROR_INVALID_PARAM(2),
    LYNC_ERROR_INVALID_DATA(3),
    LYNC_ERROR_VERSION_MISMATCH(4),
    LYNC_ERROR_PERMISSION_DENIED(5),
    LYNC_ERROR_CHANNEL_NOT_AVAILABLE(6),
    LYNC_ERROR_ASP_NOT_CONNECTED(7),
    LYNC_ERROR_ASP_SEND_FAIL(8),
    LYNC_ERROR_METHOD_NOT_IMPLEMENTED(9),
    LYNC_ERROR_METHOD_TIME_OUT(10),
    LYNC_ERROR_UNDEFINE(255);

    private final int value;

    // For reverse lookup
    private static final Map<Integer, LyncErrorCode> sValueToEnumMap = new HashMap<>();

    static {
        for (LyncErrorCode type : EnumSet.allOf(LyncErrorCode.class)) {
            sValueToEnumMap.put(type.getValue(), type);
        }
    }

    LyncErrorCode(int value) {
        this.value = value;
    }

    /**
     * All values are distinct, so no map entry overwrites another. forValue(255) returns
     * LYNC_ERROR_UNDEFINE, while gaps such as 11 or -1 return null, so callers converting raw
     * codes must handle null.
     */
    public static LyncErrorCode forValue(int value) {
        return sValueToEnumMap.get(value);
    }

    public int getValue() {
        return value;
    }
}
