package com.bytedance.sdk.commonsdk.biz.proguard.b6;

import java.util.concurrent.Future;

/**
 * A running upload: can be cancelled and asked whether it has finished.
 */
public class OSSAsyncTask<T> {
    private final Future<T> future;
    private volatile boolean canceled;

    public OSSAsyncTask(Future<T> future) {
        this.future = future;
    }

    /** cancel */
    public void cancel() {
        canceled = true;
        future.cancel(true);
    }

    /** finished, cancelled or failed */
    public boolean isCompleted() {
        return future.isDone();
    }

    public boolean isCanceled() {
        return canceled;
    }
}
