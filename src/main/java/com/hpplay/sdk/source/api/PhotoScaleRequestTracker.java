/*
 * Tracks at most one outstanding photo-scale request per slot, query (71) or set (72), and makes
 * sure its callback is answered at most once. onRequestSent stores a Pending pairing the callback
 * with its own timeout Runnable. Whichever path reaches the slot first removes it through take()
 * before invoking the callback: onNotify, the timeout task, supersede or reset. The slots are
 * plain fields with no locking, so calls and the posted timeout tasks must run on one thread for
 * that take-then-callback order to hold.
 */
package com.hpplay.sdk.source.api;

/**
 * 单槽请求跟踪器：每个请求类型（FROM_QUERY / FROM_SET）仅保持一个挂起请求，
 * 后发请求自动取代前发未完成的请求；3s 内未收到响应则以超时结果回调。
 * 纯逻辑，调度通过注入的 {@link Scheduler} 完成。
 * 回调结果码：0 成功，1 超时或释放，2 被新请求取代。
 */
class PhotoScaleRequestTracker {

    /**
     * Delay in milliseconds handed to Scheduler.postDelayed for each registered request.
     */
    static final long TIMEOUT = 3000;

    /** 调度能力，由调用方注入。 */
    interface Scheduler {
        void postDelayed(Runnable task, long delayMillis);

        void removeCallbacks(Runnable task);

        long now();
    }

    /**
     * Keeps the exact Runnable instance that was posted, so removeCallbacks can cancel that one
     * timeout by identity.
     */
    private static final class Pending {
        final IPhotoScaleCallback callback;
        final Runnable timeoutTask;

        Pending(IPhotoScaleCallback callback, Runnable timeoutTask) {
            this.callback = callback;
            this.timeoutTask = timeoutTask;
        }
    }

    private final Scheduler mScheduler;
    private Pending mPendingQuery;
    private Pending mPendingSet;

    PhotoScaleRequestTracker(Scheduler scheduler) {
        mScheduler = scheduler;
    }

    /**
     * 登记一个新的挂起请求；同槽上一个请求被取代（清理超时任务并回调）。
     * callback 为 null 时不登记也不起超时任务，但仍会取代同槽的旧请求。
     */
    void onRequestSent(final int requestKey, IPhotoScaleCallback callback) {
        // Any other key, including FROM_SINK 0, returns here without superseding and without ever
        // invoking the callback.
        if (requestKey != PhotoScaleState.FROM_QUERY && requestKey != PhotoScaleState.FROM_SET) {
            return;
        }
        // Runs before the null check, so even a null callback evicts the old request and answers
        // it with code 2.
        supersede(requestKey);
        if (callback == null) {
            return;
        }
        // Captures requestKey, so firing empties only its own slot; if that slot was already
        // taken, take returns null and nothing is called.
        Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                Pending pending = take(requestKey);
                if (pending != null) {
                    pending.callback.onResult(1, null);
                }
            }
        };
        // The slot is filled before the task is posted, so the timeout always finds it unless
        // another path took it first.
        put(requestKey, new Pending(callback, timeoutTask));
        mScheduler.postDelayed(timeoutTask, TIMEOUT);
    }

    /**
     * 收到 sink 通知：from=71/72 且同槽有挂起请求时，清理超时任务并以状态回调；
     * from=0（sink 主动汇报）或非法通知不触碰挂起请求。
     *
     * @return 是否命中挂起请求
     */
    boolean onNotify(PhotoScaleState state) {
        if (state == null) {
            return false;
        }
        int requestKey = state.from;
        if (requestKey != PhotoScaleState.FROM_QUERY && requestKey != PhotoScaleState.FROM_SET) {
            return false;
        }
        // The slot is cleared before the callback runs, so a callback that sends a new request
        // from onResult lands in an empty slot instead of superseding itself.
        Pending pending = take(requestKey);
        if (pending == null) {
            return false;
        }
        mScheduler.removeCallbacks(pending.timeoutTask);
        pending.callback.onResult(0, state);
        return true;
    }

    /** 释放路径：所有挂起请求以失败回调，清空两个槽。 */
    void reset() {
        // Both slots are emptied before either callback runs, so a new request sent from the query
        // callback survives the reset.
        Pending query = take(PhotoScaleState.FROM_QUERY);
        Pending set = take(PhotoScaleState.FROM_SET);
        if (query != null) {
            mScheduler.removeCallbacks(query.timeoutTask);
            query.callback.onResult(1, null);
        }
        if (set != null) {
            mScheduler.removeCallbacks(set.timeoutTask);
            set.callback.onResult(1, null);
        }
    }

    private void supersede(int requestKey) {
        Pending pending = take(requestKey);
        if (pending == null) {
            return;
        }
        mScheduler.removeCallbacks(pending.timeoutTask);
        pending.callback.onResult(2, null);
    }

    /**
     * Every key other than FROM_QUERY goes to the set slot, which is why callers filter to 71/72
     * first.
     */
    private void put(int requestKey, Pending pending) {
        if (requestKey == PhotoScaleState.FROM_QUERY) {
            mPendingQuery = pending;
        } else {
            mPendingSet = pending;
        }
    }

    /**
     * Returns the slot's current Pending, or null if it is empty, and leaves the slot null either
     * way.
     */
    private Pending take(int requestKey) {
        Pending pending;
        if (requestKey == PhotoScaleState.FROM_QUERY) {
            pending = mPendingQuery;
            mPendingQuery = null;
        } else {
            pending = mPendingSet;
            mPendingSet = null;
        }
        return pending;
    }
}
