/*
 * Calls TcrReporter.flushRecords on the reporter given at construction each time it runs.
 */
package com.tencent.tcr.sdk.plugin.manager;

public class DeferredRunnable implements Runnable {

    public final TcrReporter owner;

    public DeferredRunnable(TcrReporter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TcrReporter.flushRecords(owner);
    }
}
