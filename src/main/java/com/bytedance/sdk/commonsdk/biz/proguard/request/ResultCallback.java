package com.bytedance.sdk.commonsdk.biz.proguard.request;

/** Receives the result of a request, or its failure. */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFail(Throwable error);
}
