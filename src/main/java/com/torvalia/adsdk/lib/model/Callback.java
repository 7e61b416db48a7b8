package com.torvalia.adsdk.lib.model;

/**
 * The outcome of an asynchronous SDK call: exactly one of the two is called.
 */
public interface Callback<T> {
    void onSuccess(T t);

    void onError(AdError error);
}
