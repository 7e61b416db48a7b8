/*
 * Provides a lazily created singleton wrapping one ThreadPoolExecutor for background work; both
 * execute overloads hand tasks to it.
 */
package com.hpplay.common.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadExecutor {

    private static final int CORE_POOL_SIZE = 2;
    private static final int MAX_POOL_SIZE = 5;
    private static final int KEEP_ALIVE_TIME = 60;
    private static final TimeUnit TIME_UNIT = TimeUnit.SECONDS;
    private ThreadPoolExecutor mThreadPoolExecutor;
    /**
     * Because this queue is unbounded, the pool never grows beyond the 2 core threads. Extra tasks
     * wait in the queue, so the maximum of 5 and the keep-alive are never reached.
     */
    private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>();
    private static volatile ThreadExecutor sThreadExecutor;

    private ThreadExecutor() {
        mThreadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                TIME_UNIT, WORK_QUEUE);
    }

    public static ThreadExecutor getInstance() {
        if (sThreadExecutor == null) {
            synchronized (ThreadExecutor.class) {
                if (sThreadExecutor == null) {
                    sThreadExecutor = new ThreadExecutor();
                }
            }
        }

        return sThreadExecutor;
    }

    public void execute(Runnable runnable) {
        // submit returns a Future that is discarded, so an exception thrown by the task is stored
        // there and never reported.
        mThreadPoolExecutor.submit(runnable);
    }

    /**
     * The Thread is used only as a Runnable. Its run executes on a pool thread and its own start
     * is never called.
     */
    public void execute(Thread thread) {
        mThreadPoolExecutor.submit(thread);
    }
}
