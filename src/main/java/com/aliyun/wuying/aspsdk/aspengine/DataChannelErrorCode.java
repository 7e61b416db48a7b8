package com.aliyun.wuying.aspsdk.aspengine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Outcome of a data-channel send, with OK as 1 and ERR_GENERAL as -1.
 */
public enum DataChannelErrorCode {
    /**
     * 成功
     */
    OK(1),

    /**
     * 失败
     */
    ERR_GENERAL(-1);

    private final int value;

    private DataChannelErrorCode(int value) {
        this.value = value;
    }
    private final static Map<Integer, DataChannelErrorCode> sValueToEnumMap = new HashMap<>();
    static {
        for (DataChannelErrorCode type : EnumSet.allOf(DataChannelErrorCode.class)) {
            sValueToEnumMap.put(type.value, type);
        }
    }

    /**
     * Reverse lookup through the static map, so an unlisted code such as 0 returns null.
     */
    public static DataChannelErrorCode forValue(int val) {
        return sValueToEnumMap.get(val);
    }

    public int getValue() { return value; }

}
