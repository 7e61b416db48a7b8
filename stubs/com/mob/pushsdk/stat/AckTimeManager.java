/* Stand-in for the MobTech MobPush SDK (not the vendor's code): reports what became of a message; there is no push server, so the report is logged. */
package com.mob.pushsdk.stat;

import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.core.log.Logger2;

import java.util.Map;

public class AckTimeManager {
    private static final AckTimeManager INSTANCE = new AckTimeManager();

    public static AckTimeManager getInstance() {
        return INSTANCE;
    }

    public void reportResult(MobPushNotifyMessage message, Map<String, Object> result, int type) {
        Logger2.getInstance().info("ack type=" + type + " message=" + message + " result=" + result);
    }
}
