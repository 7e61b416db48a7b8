/*
 * Runs submitted tasks on a one-thread named pool keyed by this scheduler's hash code, so they
 * execute one at a time in submission order. Tasks with REPLACE_OLD are recorded by key, and any
 * earlier task under that key still waiting in the queue is dropped first.
 */
package com.lantedex.utils.schedule;

import java.util.HashMap;

/**
 * 后台任务调度类
 * 功能:
 * 1. 支持两种冲突策略(新增,替换)
 */
public class TaskScheduler {

    /**
     * Holds only REPLACE_OLD tasks, the latest per key; ADD_NEW tasks are never recorded.
     */
    private HashMap<String, ScheduledTask> tasks = new HashMap<String, ScheduledTask>();

    private ThreadPoolManager.ManagedExecutor executor;

    public TaskScheduler() {
        executor = ThreadPoolManager.getPool(hashCode() + "");
    }

    public synchronized void shutdown() {
        executor.shutdown();
        tasks.clear();
    }

    /**
     * 发布一个个任务
     *
     * @param task 任务
     */
    public synchronized void submit(ScheduledTask task) {
        if (task.getPolicy() == ScheduledTask.ConflictPolicy.REPLACE_OLD) {
            // For a new key put returns null, and removeTask then removes nothing; a task that has
            // already started cannot be removed.
            ScheduledTask oldTask = tasks.put(task.getKey(), task);
            executor.removeTask(oldTask);
        }
        executor.execute(task);
    }

}
