/* Stand-in for the MobTech MobPush SDK (not the vendor's code): how often message receipts are acknowledged. */
package com.mob.pushsdk.ack;

public class AckTimeManager {
    private static final AckTimeManager INSTANCE = new AckTimeManager();
    private volatile int reportAckTimeSeconds = 60;

    public static AckTimeManager getInstance() {
        return INSTANCE;
    }

    public void setReportAckTime(int seconds) {
        reportAckTimeSeconds = seconds;
    }
}
