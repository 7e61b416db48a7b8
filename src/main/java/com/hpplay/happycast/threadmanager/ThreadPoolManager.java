/*
 * Holds one process-wide thread pool that every caller of executeThread shares, sized from the CPU
 * count and fed by a queue bounded at 64 tasks. When the queue is full and the pool is at its
 * maximum size, the oldest queued task is dropped to make room for the new one instead of
 * rejecting it.
 */
package com.hpplay.happycast.threadmanager;

import com.caldavel.happlylink.utils.LogCat;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static final String TAG = "ThreadPoolManager";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    /**
     * For example, on 4 cores this gives 5 core threads and at most 9 threads, and threads above
     * the core count end after 500 ms idle.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private static final int KEEP_ALIVE = 500;

    private static final BlockingQueue<Runnable> POOL_WORK_OUEUE = new LinkedBlockingQueue<Runnable>(64);
    private static final ThreadPoolExecutor THREAD_POOL_EXECUTOR;
    static {
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE,
                TimeUnit.MILLISECONDS,
                POOL_WORK_OUEUE,
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );
    }

    public static void executeThread(Runnable threadTask) {
        LogCat.d(TAG, CPU_COUNT + "  Queue size = " + POOL_WORK_OUEUE.size());
        try {
            // Once the pool is shut down, tasks are silently skipped.
            if (!THREAD_POOL_EXECUTOR.isShutdown()) {
                THREAD_POOL_EXECUTOR.execute(threadTask);
            }
        } catch (RejectedExecutionException e) {
            LogCat.e(TAG, e.toString());
        }
    }
    /**
     * Only drops tasks still waiting in the queue; tasks already running carry on.
     */
    public static void poolWorkClear(){
        POOL_WORK_OUEUE.clear();
    }
}
