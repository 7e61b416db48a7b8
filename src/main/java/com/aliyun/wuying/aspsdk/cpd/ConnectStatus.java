/*
 * Two connection states, each carrying an int code. getStatus maps a code back to its state.
 */
package com.aliyun.wuying.aspsdk.cpd;

import java.util.EnumSet;

/**
 * 外接设备连接的状态
 */
public enum ConnectStatus {
    DISCONNECTED(0),
    CONNECTED(1);

    private int mStatus;

    ConnectStatus(int value) {
        mStatus = value;
    }

    public static ConnectStatus getStatus(int status) {
        // Any code that matches no state falls back to DISCONNECTED. For example, 1 gives
        // CONNECTED and 5 gives DISCONNECTED.
        for (ConnectStatus itemStatus : EnumSet.allOf(ConnectStatus.class)) {
            if (itemStatus.getValue() == status) {
                return itemStatus;
            }
        }
        return DISCONNECTED;
    }

    public int getValue() {
        return mStatus;
    }
}
