/*
 * Static registry of ManagedExecutor wrappers: five lazily built shared pools plus a map of named
 * one-thread pools. Each wrapper builds its ThreadPoolExecutor on first execute and builds a fresh
 * one whenever the previous one has been shut down, so a shut-down wrapper comes back on the next
 * submission. The fixed getters lock the class monitor, while named lookups lock LOCK.
 */
package com.lantedex.utils.schedule;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    /**
     * Names meant for getPool; SINGLE_KEY backs getDefaultPool.
     */
    public static final String SINGLE_KEY = "ubix.mdt.single";

    public static final String INIT_REQUEST_AD_KEY = "ubix.mdt.single.init.requestAd";

    public static final String SP_KEY = "ubix.mdt.single.sp";

    public static final String DB_KEY = "ubix.mdt.single.db";

    public static final String TRACK_KEY = "ubix.mdt.single.track";


    private static ManagedExecutor ioPool;

    private static ManagedExecutor requestPool;

    private static ManagedExecutor taskPool;

    private static ManagedExecutor serialPool;

    private static ManagedExecutor cachedPool;

    /**
     * Guarded by LOCK; entries are never removed, so the same name always returns the same
     * wrapper.
     */
    private static Map<String, ManagedExecutor> namedPools = new HashMap<String, ManagedExecutor>();

    private static final Object LOCK = new Object();

    public static class ManagedExecutor {

        /**
         * Null until the first execute, and replaced whenever the current one is found shut down.
         */
        private ThreadPoolExecutor executor;
        private final int corePoolSize;
        private final int maxPoolSize;
        private final long keepAliveSeconds;

        private ManagedExecutor(int corePoolSize, int maxPoolSize,
                                long keepAliveSeconds) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveSeconds = keepAliveSeconds;
        }

        public synchronized void shutdown() {
            // isTerminating implies isShutdown, so this passes while the pool is running or still
            // draining, and skips once it has fully terminated.
            if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
                executor.shutdown();
            }
        }

        public synchronized void shutdownNow() {
            if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
                executor.shutdownNow();
            }
        }

        public synchronized void execute(Runnable task) {
            if (task == null) {
                return;
            }

            // With this unbounded queue, offers never fail, so no threads beyond corePoolSize are
            // added and maxPoolSize has no effect; with corePoolSize 0 one worker starts when none
            // is alive.
            if (executor == null || executor.isShutdown()) {
                executor = new ThreadPoolExecutor(
                        corePoolSize,
                        maxPoolSize,
                        keepAliveSeconds,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy()
                );
            }
            executor.execute(task);
        }

        public synchronized boolean removeTask(Runnable runnable) {
            if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
                // Only tasks still waiting in the queue can be removed, matched by equals; returns
                // false if the pool was never built or has terminated.
                return executor.getQueue().remove(runnable);
            }
            return false;
        }

        public synchronized boolean containsTask(Runnable runnable) {
            if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
                return executor.getQueue().contains(runnable);
            }
            return false;
        }
    }

    public static synchronized ManagedExecutor getCachedPool() {
        if (cachedPool == null) {
            // Zero core threads, with idle threads kept for 60 seconds.
            cachedPool = new ManagedExecutor(0, Integer.MAX_VALUE, 60);
        }
        return cachedPool;
    }

    public static synchronized ManagedExecutor getIoPool() {
        if (ioPool == null) {
            ioPool = new ManagedExecutor(3, 5, 5L);
        }
        return ioPool;
    }

    public static synchronized ManagedExecutor getRequestPool() {
        if (requestPool == null) {
            requestPool = new ManagedExecutor(3, 5, 5L);
        }
        return requestPool;
    }

    public static synchronized ManagedExecutor getTaskPool() {
        if (taskPool == null) {
            taskPool = new ManagedExecutor(3, 5, 5L);
        }
        return taskPool;
    }

    public static synchronized ManagedExecutor getSerialPool() {
        if (serialPool == null) {
            // Core and maximum are both 2, so up to two tasks run at the same time.
            serialPool = new ManagedExecutor(2, 2, 5L);
        }
        return serialPool;
    }

    public static ManagedExecutor getDefaultPool() {
        return getPool(SINGLE_KEY);
    }

    /**
     * Each named pool has one thread, so tasks under one name run strictly one after another.
     */
    public static ManagedExecutor getPool(String name) {
        synchronized (LOCK) {
            ManagedExecutor executor = namedPools.get(name);
            if (executor == null) {
                executor = new ManagedExecutor(
                        1, 1, 1
                );
                namedPools.put(name, executor);
            }
            return executor;
        }
    }

}
