package com.aliyun.wuying.aspsdk.aspengine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Connection states whose integer codes are the distinct powers of two from 1 to 16. forValue maps
 * a code back to its constant through a static map that is filled when the class is initialised.
 */
public enum DataChannelConnectState {
    /**
     * 初始化
     */
    INIT(1),

    /**
     * 连接中
     */
    CONNECTING(2),

    /**
     * 连接
     */
    OPEN(4),

    /**
     * 关闭中
     */
    CLOSING(8),

    /**
     * 关闭
     */
    CLOSED(16);

    private final int value;

    private DataChannelConnectState(int value) {
        this.value = value;
    }
    private final static Map<Integer, DataChannelConnectState> sValueToEnumMap = new HashMap<>();
    static {
        for (DataChannelConnectState type : EnumSet.allOf(DataChannelConnectState.class)) {
            sValueToEnumMap.put(type.value, type);
        }
    }

    /**
     * Any code without an exact match returns null, including combined bits such as 3
     * (INIT|CONNECTING).
     */
    public static DataChannelConnectState forValue(int val) {
        return sValueToEnumMap.get(val);
    }

    public int getValue() { return value; }

}
