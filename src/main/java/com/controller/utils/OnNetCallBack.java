package com.controller.utils;

/**
 * Answer of a {@link NetWorkUtils} request, on the main thread.
 */
public interface OnNetCallBack {
    void onSuccess(String body);

    /** Every try failed; the text says why. */
    void onRetryError(String message);
}
