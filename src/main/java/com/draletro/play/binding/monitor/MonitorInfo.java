package com.draletro.play.binding.monitor;

/**
 * What the session's monitor measured last.
 */
public class MonitorInfo {
    /** time from an input sent to the desktop's answer, in ms. */
    public int controlLatency;
}
