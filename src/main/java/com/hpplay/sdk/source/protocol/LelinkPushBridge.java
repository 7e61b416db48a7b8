package com.hpplay.sdk.source.protocol;

/**
 * Timing of media pushed to a receiver.
 */
public class LelinkPushBridge {
    /**
     * How long a receiver's "stopped" report waits before it ends the push (ms): a receiver reports
     * stopped for a moment while it switches or reconnects its stream, and a later start, position
     * or "playing" report cancels the stop.
     */
    public static final long DELAY_STOPPED = 5000;
}
