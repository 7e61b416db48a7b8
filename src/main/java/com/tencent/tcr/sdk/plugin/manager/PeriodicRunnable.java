/*
 * Calls TcrReporter.flushRecords on its owning reporter each time it runs, the same action as
 * DeferredRunnable in a separate type.
 */
package com.tencent.tcr.sdk.plugin.manager;

public class PeriodicRunnable implements Runnable {

    public final TcrReporter owner;

    public PeriodicRunnable(TcrReporter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TcrReporter.flushRecords(owner);
    }
}
