package com.bytedance.sdk.commonsdk.biz.proguard.b6;

import java.util.concurrent.Future;

/**
 * A running upload: can be cancelled and asked whether it has finished.
 */
public class h<T> {
    private final Future<T> future;
    private volatile boolean canceled;

    public h(Future<T> future) {
        this.future = future;
    }

    /** cancel */
    public void a() {
        canceled = true;
        future.cancel(true);
    }

    /** finished, cancelled or failed */
    public boolean c() {
        return future.isDone();
    }

    public boolean isCanceled() {
        return canceled;
    }
}
