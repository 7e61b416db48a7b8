package io.github.belvirel.rxhttp.callback;

import java.lang.reflect.Type;

/**
 * Callback of one request. The response body is parsed into {@link #type}. The request sets
 * {@link #id} (its tag) and {@link #fName} (the uploaded file's name, else "") before it starts.
 * Written in Java so that callers may override with nullable or non-null parameter types.
 */
public abstract class HttpCallback<T> {
    public final Type type;
    public String id = "";
    public String fName = "";

    public HttpCallback(Type type) {
        this.type = type;
    }

    public void onStart() {
    }

    public abstract void onNext(T t);

    public abstract void onError(Throwable e);

    public void onComplete() {
    }

    /** Upload progress: bytes of the body written so far, of the total. */
    public void onProgress(long readBytes, long totalBytes) {
    }
}
