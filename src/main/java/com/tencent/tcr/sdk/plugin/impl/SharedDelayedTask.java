/*
 * A single process-wide DelayedTask, created on first access to Holder, which data-channel sends
 * reschedule.
 */
package com.tencent.tcr.sdk.plugin.impl;

public class SharedDelayedTask extends DelayedTask {

    public static class Holder {
        public static final SharedDelayedTask instance = new SharedDelayedTask();
    }

}
