package com.bytedance.sdk.commonsdk.biz.proguard.request;

/**
 * Runs a request again after a failure, up to {@code retryCount} more times; the last failure is
 * thrown.
 */
public class RetryingRequest<T> extends ParsedRequest<T> {
    private final ParsedRequest<T> inner;
    private final int retryCount;

    public RetryingRequest(ParsedRequest<T> inner, int retryCount) {
        super(inner);
        this.inner = inner;
        this.retryCount = retryCount;
    }

    @Override
    public T request() throws Exception {
        Exception last = null;
        for (int attempt = 0; attempt <= Math.max(0, retryCount); attempt++) {
            try {
                return inner.request();
            } catch (Exception e) {
                last = e;
            }
        }
        throw last;
    }
}
