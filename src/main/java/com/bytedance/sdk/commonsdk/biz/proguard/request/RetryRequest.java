package com.bytedance.sdk.commonsdk.biz.proguard.request;

/**
 * Runs a request and tells a {@link RequestListener} of its start, its result or its error, so the
 * listener can act on the request (for example point it at another server) before a retry.
 */
public class RetryRequest<T> extends ParsedRequest<T> {

    public interface RequestListener {
        void onStart(HttpRequest request);

        void onError(HttpRequest request, Throwable error);

        void onResult(HttpRequest request, Object result);
    }

    private final ParsedRequest<T> inner;
    private final RequestListener listener;

    public RetryRequest(ParsedRequest<T> inner, RequestListener listener) {
        super(inner);
        this.inner = inner;
        this.listener = listener;
    }

    @Override
    public T request() throws Exception {
        HttpRequest http = getHttpRequest();
        listener.onStart(http);
        T result;
        try {
            result = inner.request();
        } catch (Exception e) {
            listener.onError(http, e);
            throw e;
        }
        listener.onResult(http, result);
        return result;
    }
}
