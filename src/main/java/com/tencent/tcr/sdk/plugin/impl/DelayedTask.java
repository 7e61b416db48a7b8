/*
 * Debounce timer on ThreadManager.cpuExecutor. schedule stores a task and its delay. Each
 * reschedule cancels the pending run and starts the delay again, so the task runs only once calls
 * stop for mDelay milliseconds.
 */
package com.tencent.tcr.sdk.plugin.impl;

import androidx.annotation.NonNull;

import com.tencent.tcr.sdk.hide.ThreadManager;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 延时任务，如果在延时时间内，开始一个新的延时任务，那么上一次的延时任务将被取消。
 */
public class DelayedTask {

    public Runnable mTask;
    public long mDelay;
    public ScheduledFuture<?> mSender;

    public void schedule(@NonNull Runnable task, long delay) {
        mTask = task;
        mDelay = delay;
        reschedule();
    }

    /**
     * Does nothing until schedule has stored a task. A run that has already started is not
     * interrupted.
     */
    public void reschedule() {
        if (mSender != null) {
            mSender.cancel(false);
        }

        if (mTask != null) {
            mSender = ThreadManager.cpuExecutor.schedule(mTask, mDelay, TimeUnit.MILLISECONDS);
        }
    }

}
