package com.draletro.core.common.timeout;

/**
 * Keys and periods of the SDK's repeating timers.
 */
public class TimeoutConstants {
    /** refreshes the stream info text of the play view. */
    public static final String DEBUG_INFO_TIMER = "timer_debug_info";
    public static final long DEBUG_INFO_INTERVAL = 1000L;
}
