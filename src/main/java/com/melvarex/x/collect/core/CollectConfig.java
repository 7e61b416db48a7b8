package com.melvarex.x.collect.core;

/**
 * Process-wide settings of the collector, set by {@code SWLocationClient.initialization}.
 */
public class CollectConfig {
    /** Whether the collector's log lines also go to the Android log. */
    public static volatile boolean debug = false;
}
