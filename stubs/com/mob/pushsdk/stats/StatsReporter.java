/* Stand-in for the MobTech MobPush SDK (not the vendor's code): reports SDK events; there is no statistics server, so they are logged. */
package com.mob.pushsdk.stats;

import com.mob.pushsdk.core.log.Logger2;

import java.util.Map;

public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    /** status 1 success, 2 failure; cost in ms. */
    public void report(int event, int status, String remark, long cost, Map params, Map info) {
        Logger2.getInstance().info("stats event=" + event + " status=" + status + " remark=" + remark
                + " cost=" + cost + " params=" + params);
    }
}
