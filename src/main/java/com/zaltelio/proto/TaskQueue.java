/*
 * Two-queue task hand-off behind one lazily created shared instance. The volatile useFirstQueue
 * flag picks the queue that enqueue, pollTask and takeTask use, so producers and consumers switch
 * together, and tasks in the other queue wait until it is selected again. enqueueFirst and
 * isFirstQueueEmpty always use the first queue.
 */
package com.zaltelio.proto;

import java.util.concurrent.LinkedBlockingQueue;

public class TaskQueue {

    private static TaskQueue instance;
    private volatile boolean useFirstQueue = true;
    private final LinkedBlockingQueue<Runnable> firstQueue = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<Runnable> secondQueue = new LinkedBlockingQueue<>();

    private TaskQueue() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public synchronized static TaskQueue getInstance() {
        try {
            if (instance == null) {
                instance = new TaskQueue();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return instance;
    }

    public void enqueueFirst(Runnable task) {
        try {
            // 达到上限不再接收新任务
            if (firstQueue.size() < 50) {
                // At the limit the task is dropped silently, with no error or return value to tell
                // the caller.
                firstQueue.put(task);
            }
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        }
    }

    public Runnable pollTask() {
        try {
            if (useFirstQueue) {
                // Non-blocking: returns null when the active queue is empty.
                return firstQueue.poll();
            } else {
                return secondQueue.poll();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    public Runnable takeTask() {
        try {
            if (useFirstQueue) {
                // Blocks until the active queue has a task; an interruption is logged and yields
                // null.
                return firstQueue.take();
            } else {
                return secondQueue.take();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    public boolean isFirstQueueEmpty() {
        return firstQueue.isEmpty();
    }

    public void enqueue(Runnable task) {
        try {
            if (useFirstQueue) {
                // Both queues are unbounded, so put does not wait for space.
                firstQueue.put(task);
            } else {
                secondQueue.put(task);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void setUseFirstQueue(boolean flag) {
        // The flag is written before the wake-up task is queued, so a consumer released from the
        // old queue reads the new flag on its next call.
        this.useFirstQueue = flag;
        try {
            // Wake up a consumer possibly blocked on the queue that is no longer active
            if (flag) {
                // A consumer that takes this no-op runs it harmlessly; if none is waiting, it
                // stays queued until that queue is active again.
                secondQueue.put(new Runnable() {
                    @Override
                    public void run() {
                        // NoOp
                    }
                });
            } else {
                firstQueue.put(new Runnable() {
                    @Override
                    public void run() {
                        // NoOp
                    }
                });
            }
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        }
    }
}
