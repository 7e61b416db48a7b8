/*
 * Base for pool tasks that tracks the executing thread, a cancellation flag and an optional
 * TaskMonitor. run() binds the current thread and appends ":1" to its name. onCompletion unbinds
 * it and appends ":0". cancel sets the flag and may interrupt the bound thread. The monitor exists
 * only after markSubmitted is called with a non-null executor. Before that, the other mark methods
 * do nothing and the timing getters return 0.
 */
package com.hpplay.common.asyncmanager.jobs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.LBThreadPoolExecutor;
import com.hpplay.common.asyncmanager.TaskMonitor;
import com.hpplay.common.log.LeLog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class BaseRunnable implements Runnable {
    public static int THREAD_NUM;
    private String mName;
    public Handler mHandler;
    public AtomicBoolean isCancelled = new AtomicBoolean(false);
    public AtomicReference<Thread> mCurrentThread = new AtomicReference<Thread>();
    public int mCurrThreadNum = 0;
    private volatile TaskMonitor mTaskMonitor;
    public static final String RUNNING = ":1";
    public static final String COMPLETION = ":0";

    /**
     * compareAndSet clears the slot only if the calling thread still owns it, so a late call
     * cannot drop a newer binding.
     */
    private void clearCurrentThread() {
        mCurrentThread.compareAndSet(Thread.currentThread(), null);
    }

    public void cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the interrupt so that the woken task already sees it is
        // cancelled.
        isCancelled.set(true);

        try {
            Thread thread = mCurrentThread.get();

            if ((mayInterruptIfRunning) && (thread != null)) {
                thread.interrupt();
            }
        } catch (Exception e) {
            LeLog.w("BaseRunnable", e);
        }
    }

    public long getCurrentRunMs() {
        return mTaskMonitor == null ? 0L : mTaskMonitor.getCurrentRunMs();
    }

    public long getCurrentWaitMs() {
        return mTaskMonitor == null ? 0L : mTaskMonitor.getCurrentWaitMs();
    }

    /**
     * An empty name is replaced once by "thread-pool-" plus the hash code, and that default is
     * kept.
     */
    public String getName() {
        if (TextUtils.isEmpty(mName)) {
            mName = "thread-pool-" + hashCode();
        }
        return mName;
    }

    public boolean isCancelled() {
        return isCancelled.get();
    }

    /**
     * Only true installs a main-looper Handler. false leaves any existing handler in place.
     */
    public void isMainThreadCallback(boolean isMainThreadCallback) {
        if (isMainThreadCallback) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    // Tasks named "IM" are not monitored
    public boolean isMonitoringEnabled() {
        // Compares mName directly, so a task whose name was never set is still monitored.
        return !"IM".equals(mName);
    }

    public void markFinished(Throwable throwable) {
        if (mTaskMonitor != null) {
            mTaskMonitor.markFinished(isCancelled(), throwable);
        }

        clearCurrentThread();
    }

    public void markRejected(String reason) {
        if (mTaskMonitor != null) {
            mTaskMonitor.markRejected(reason);
        }

    }

    public void markStarted() {
        if (mTaskMonitor != null) {
            mTaskMonitor.markStarted();
        }
    }

    /**
     * Synchronized with a null check, so repeated submissions reuse one monitor, which keeps the
     * name it had when it was created.
     */
    public synchronized void markSubmitted(LBThreadPoolExecutor threadPoolExecutor) {
        if (!isMonitoringEnabled()) {
            return;
        }
        if ((threadPoolExecutor != null) && (mTaskMonitor == null)) {
            mTaskMonitor = new TaskMonitor(getName(), threadPoolExecutor.getPoolName(),
                    threadPoolExecutor);
        }
        if (mTaskMonitor != null) {
            mTaskMonitor.markSubmitted();
        }
    }

    protected void onCompletion() {
        clearCurrentThread();
        Thread.currentThread().setName(getName() + COMPLETION);
    }

    @Override
    public void run() {
        mCurrentThread.set(Thread.currentThread());
        Thread.currentThread().setName(getName() + RUNNING);
    }

    public void setName(String name) {
        // The shared counter wraps: 100000 becomes 100001, which exceeds the limit and resets to
        // 0, so mCurrThreadNum stays within 0 to 100000.
        THREAD_NUM++;
        if (THREAD_NUM > 100000) {
            THREAD_NUM = 0;
        }
        mCurrThreadNum = THREAD_NUM;
        mName = name;
    }
}
