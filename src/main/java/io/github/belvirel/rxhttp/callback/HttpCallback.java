package io.github.belvirel.rxhttp.callback;

import java.lang.reflect.Type;

/**
 * Receives the events of one request on the main thread: onStart, then onProgress for uploads,
 * then either onNext followed by onComplete, or onError. The body is parsed into {@link #getType()}
 * (a plain String type gives the raw body).
 */
public abstract class HttpCallback<T> {
    private final Type type;
    /**
     * The request's tag as text, or a generated one when the request has none.
     */
    public String id = "";
    /**
     * The name of the uploaded file for an upload request, else "".
     */
    public String fName = "";

    public HttpCallback(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public abstract void onStart();

    public abstract void onProgress(long readBytes, long totalBytes);

    public abstract void onError(Throwable e);

    public abstract void onNext(T t);

    public abstract void onComplete();
}
