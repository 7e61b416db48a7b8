/* Stand-in for the NetEase Qiyu customer-service SDK's HTTPDNS part (not the vendor's code): statistics; records nothing, never throws. */
package com.qiyukf.httpdns.stats;

import com.qiyukf.httpdns.model.DomainResult;

public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void report(DomainResult result) {
    }
}
