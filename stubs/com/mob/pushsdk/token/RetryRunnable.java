/* Stand-in for the MobTech MobPush SDK (not the vendor's code): a scheduled retry of a failed bind; the push service is never reachable here, so it only logs. */
package com.mob.pushsdk.token;

import com.mob.pushsdk.core.log.Logger2;

public class RetryRunnable implements Runnable {
    private final Object handler;

    public RetryRunnable(Object handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Logger2.getInstance().info("bind retry skipped, push service not available: " + handler);
    }
}
