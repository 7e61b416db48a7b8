/*
 * Unbounded FIFO of tasks that whichever thread calls run drains one at a time until it is
 * interrupted.
 */
package com.lantedex.utils.tracking;

import com.lantedex.utils.log.LogUtils2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 采集事件的队列：在自己的线程上按提交顺序逐个执行。
 */
public class TaskQueue implements Runnable {
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

    public void post(Runnable task) {
        tasks.offer(task);
    }

    public int size() {
        return tasks.size();
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                tasks.take().run();
            } catch (InterruptedException e) {
                // Restoring the interrupt flag ends the loop, and tasks still queued are left
                // unrun.
                Thread.currentThread().interrupt();
            } catch (Throwable e) {
                // Any other throwable is logged, and the loop goes on with the next task.
                LogUtils2.logException(e);
            }
        }
    }
}
