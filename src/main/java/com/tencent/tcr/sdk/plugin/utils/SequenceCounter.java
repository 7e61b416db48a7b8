/*
 * One process-wide AtomicLong starting at 10000, so threads can take increasing values atomically
 * without locking.
 */
package com.tencent.tcr.sdk.plugin.utils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 全局计数器
 */
public class SequenceCounter {
    public static final AtomicLong sequence = new AtomicLong(10000);
}
