/*
 * Keyed runnable whose policy tells TaskScheduler whether it displaces a queued task with the same
 * key.
 */
package com.lantedex.utils.schedule;

public interface ScheduledTask extends Runnable {
    enum ConflictPolicy {
        REPLACE_OLD,
        ADD_NEW
    }

    ConflictPolicy getPolicy();

    String getKey();
}
