package com.bytedance.sdk.commonsdk.biz.proguard.request;

/**
 * Runs a request on the executor it is given to and hands the result or the failure to the
 * callback.
 */
public class CallbackTask<T> implements Runnable {
    private final ParsedRequest<T> request;
    private final ResultCallback<T> callback;

    public CallbackTask(ParsedRequest<T> request, ResultCallback<T> callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        T result;
        try {
            result = request.request();
        } catch (Throwable e) {
            if (callback != null) {
                callback.onFail(e);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
