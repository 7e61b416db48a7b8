/*
 * Runs a wrapped Runnable inside the base task lifecycle and then reports an outcome code to an
 * optional listener: 2 if the job was cancelled by the time the work returned, otherwise 0. The
 * success callback is posted through the base Handler when one is set, or called on the worker
 * thread if not. onCompletion runs on every path, including exceptions, which reach no listener
 * callback.
 */
package com.hpplay.common.asyncmanager.jobs;

import android.os.Handler;

import com.hpplay.common.asyncmanager.AsyncRunnableListener;
import com.hpplay.common.log.LeLog;

public class AsyncRunnableJob extends BaseRunnable {
    private final String TAG = "AsyncRunnableJob";
    private Runnable mRunnable;
    private AsyncRunnableListener mRunnableListener;

    public AsyncRunnableJob(Runnable runnable, AsyncRunnableListener runnableListener) {
        mRunnable = runnable;
        mRunnableListener = runnableListener;
    }

    protected void onCancelled() {
        if (mRunnableListener != null) {
            // 2: cancelled
            mRunnableListener.onRunResult(2);
        }
    }

    protected void onPostExecute() {
        if (mRunnableListener != null) {
            // 0: finished normally
            mRunnableListener.onRunResult(0);
        }
    }

    @Override
    public void run() {
        // Binds this thread so that cancel(true) can interrupt it, and tags the thread name as
        // running.
        super.run();
        try {
            if (mRunnable != null) {
                mRunnable.run();
            } else {
                LeLog.e(TAG, "run,mRunnable is null");
            }

            // Cancellation is checked only after the wrapped work returns, so a cancelled job
            // still reports 2 rather than 0.
            if (isCancelled.get()) {
                LeLog.i(TAG, getName() + " cancelled ...");
                onCancelled();
                onCompletion();
                return;
            }

            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute();
                    }
                });
            } else {
                onPostExecute();
            }
            // Runs right after posting, so the thread may be marked complete before the posted
            // callback fires.
            onCompletion();

        } catch (Exception e) {
            LeLog.w(TAG, e);
            onCompletion();
        }
    }
}
