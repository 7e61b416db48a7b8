package com.torvalia.adsdk.lib.utils.ot.action;

/**
 * A throttled action: onExecution runs when TActionUtils lets it.
 */
public abstract class TActionCallback {
    private long lastExecution;

    public void onExecution() {
        lastExecution = System.currentTimeMillis();
    }

    public long getLastExecution() {
        return lastExecution;
    }
}
