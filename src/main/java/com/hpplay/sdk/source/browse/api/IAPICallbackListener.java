package com.hpplay.sdk.source.browse.api;

/**
 * Result of an asynchronous option call: the option code and its result object.
 */
public interface IAPICallbackListener {
    void onResult(int option, Object result);
}
