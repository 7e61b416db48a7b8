package com.hpplay.common.asyncmanager;

import android.os.SystemClock;

import com.hpplay.common.log.LeLog;

/**
 * Times one task through its pool: waiting in the queue, then running. Slow waits and runs, errors
 * and rejections are logged with the pool's state.
 */
public class TaskMonitor {
    private static final String TAG = "TaskMonitor";
    private static final long SLOW_WAIT_MS = 3000;
    private static final long SLOW_RUN_MS = 10000;
    private final String mTaskName;
    private final String mPoolName;
    private final LBThreadPoolExecutor mExecutor;
    private volatile long mSubmitTime;
    private volatile long mStartTime;
    private volatile long mFinishTime;

    public TaskMonitor(String taskName, String poolName, LBThreadPoolExecutor executor) {
        mTaskName = taskName;
        mPoolName = poolName;
        mExecutor = executor;
    }

    public void markSubmitted() {
        mSubmitTime = SystemClock.elapsedRealtime();
        mStartTime = 0;
        mFinishTime = 0;
    }

    public void markStarted() {
        mStartTime = SystemClock.elapsedRealtime();
        long wait = getCurrentWaitMs();
        if (wait > SLOW_WAIT_MS) {
            LeLog.w(TAG, describe() + " waited " + wait + "ms");
        }
    }

    public void markFinished(boolean cancelled, Throwable throwable) {
        mFinishTime = SystemClock.elapsedRealtime();
        long run = getCurrentRunMs();
        if (throwable != null) {
            LeLog.w(TAG, describe() + " failed after " + run + "ms: " + throwable);
        } else if (run > SLOW_RUN_MS) {
            LeLog.w(TAG, describe() + " ran " + run + "ms" + (cancelled ? " (cancelled)" : ""));
        }
    }

    public void markRejected(String reason) {
        mFinishTime = SystemClock.elapsedRealtime();
        LeLog.w(TAG, describe() + " rejected: " + reason);
    }

    /**
     * Time spent queued: up to the start, or up to now while still waiting.
     */
    public long getCurrentWaitMs() {
        if (mSubmitTime == 0) {
            return 0;
        }
        long end = mStartTime != 0 ? mStartTime : (mFinishTime != 0 ? mFinishTime : SystemClock.elapsedRealtime());
        return Math.max(0, end - mSubmitTime);
    }

    /**
     * Time spent running: up to the finish, or up to now while still running; 0 before the start.
     */
    public long getCurrentRunMs() {
        if (mStartTime == 0) {
            return 0;
        }
        long end = mFinishTime != 0 ? mFinishTime : SystemClock.elapsedRealtime();
        return Math.max(0, end - mStartTime);
    }

    private String describe() {
        String state = "";
        if (mExecutor != null) {
            state = " active=" + mExecutor.getActiveCount() + " queued=" + mExecutor.getQueue().size();
        }
        return "[" + mPoolName + "] " + mTaskName + state;
    }
}
