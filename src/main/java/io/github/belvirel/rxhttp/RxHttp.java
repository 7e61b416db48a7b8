package io.github.belvirel.rxhttp;

import android.content.Context;

import io.github.belvirel.rxhttp.request.AbsRequest;

/**
 * Entry of the HTTP helper: one request builder per call, and cancelling by tag.
 */
public class RxHttp {
    public static final RxHttp instance = new RxHttp();

    public static RxHttp getInstance() {
        return instance;
    }

    /** Params go into the query string. */
    public AbsRequest get(Context context) {
        return new AbsRequest.Get(context);
    }

    /** Params go as a JSON object in the body. */
    public AbsRequest post(Context context) {
        return new AbsRequest.Post(context);
    }

    /** Params go form-encoded in the body. */
    public AbsRequest postForm(Context context) {
        return new AbsRequest.PostForm(context);
    }

    /** A multipart body: File params as file parts, the others as fields; reports progress. */
    public AbsRequest upload(Context context) {
        return new AbsRequest.Upload(context);
    }

    public void cancelRequest(Object tag) {
        if (tag != null) {
            RxHttpTagManager.Companion.getInstance().cancelTag(tag);
        }
    }
}
