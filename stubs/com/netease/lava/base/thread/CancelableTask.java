/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.base.thread;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class CancelableTask implements Runnable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final int taskId = NEXT_ID.incrementAndGet();
    private final String tag;
    private volatile boolean canceled;

    public CancelableTask(String tag) { this.tag = tag; }

    public abstract void action();

    @Override
    public void run() { if (!canceled) action(); }

    public void cancel() { canceled = true; }
    public boolean isCanceled() { return canceled; }
    public int getTaskId() { return taskId; }
}
