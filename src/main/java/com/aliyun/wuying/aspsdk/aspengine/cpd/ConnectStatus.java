/*
 * Two-state connection status, each value carrying a numeric code.
 */
package com.aliyun.wuying.aspsdk.aspengine.cpd;

import java.util.EnumSet;

public enum ConnectStatus {
    DISCONNECTED(0),
    CONNECTED(1);

    private int mStatus;
    ConnectStatus(int status) {
        mStatus = status;
    }

    /**
     * Any unknown code maps to DISCONNECTED.
     */
    public static ConnectStatus getStatus(int value) {
        for (ConnectStatus target : EnumSet.allOf(ConnectStatus.class)) {
            if (target.getValue() == value) {
                return target;
            }
        }
        return ConnectStatus.DISCONNECTED;
    }

    public int getValue() {
        return mStatus;
    }
}
