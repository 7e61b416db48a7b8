/*
 * A ThreadPoolExecutor whose threads are named after the pool with a running count. Its execute,
 * beforeExecute and afterExecute hooks tell each BaseRunnable when it is submitted, started,
 * finished or rejected, while other Runnables pass through unmarked.
 */
package com.hpplay.common.asyncmanager;

import com.hpplay.common.asyncmanager.jobs.BaseRunnable;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named pool that tells each BaseRunnable when it is submitted, started, finished or rejected.
 */
public class LBThreadPoolExecutor extends ThreadPoolExecutor {
    private final String mPoolName;

    public LBThreadPoolExecutor(final String poolName, int corePoolSize, int maximumPoolSize,
                                long keepAliveSeconds, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue,
                new ThreadFactory() {
                    // Numbering starts at 1 for each pool, giving "name-1", "name-2" and so on;
                    // the AtomicInteger keeps the numbers unique when threads are created at the
                    // same time.
                    private final AtomicInteger mCount = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, poolName + "-" + mCount.getAndIncrement());
                    }
                });
        mPoolName = poolName;
    }

    public String getPoolName() {
        return mPoolName;
    }

    @Override
    public void execute(Runnable command) {
        // The job is marked before super.execute, so its submit time is set before a worker thread
        // can start it.
        if (command instanceof BaseRunnable) {
            ((BaseRunnable) command).markSubmitted(this);
        }
        try {
            super.execute(command);
        } catch (RejectedExecutionException e) {
            if (command instanceof BaseRunnable) {
                ((BaseRunnable) command).markRejected(String.valueOf(e.getMessage()));
            }
            // Rethrown after marking, so callers such as AsyncManager.submit still see the
            // rejection.
            throw e;
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        if (r instanceof BaseRunnable) {
            ((BaseRunnable) r).markStarted();
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        // t is the exception that ended run, or null when run returned normally; exceptions the
        // job catches itself never reach here.
        super.afterExecute(r, t);
        if (r instanceof BaseRunnable) {
            ((BaseRunnable) r).markFinished(t);
        }
    }
}
