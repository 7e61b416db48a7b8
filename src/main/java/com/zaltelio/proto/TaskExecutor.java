package com.zaltelio.proto;

import com.lantedex.utils.schedule.ThreadPoolManager;

/**
 * The SDK's background work runs on the mediation's I/O pool.
 */
public class TaskExecutor {
    public static ThreadPoolManager.ManagedExecutor getInstance() {
        return ThreadPoolManager.getIoPool();
    }
}
