package com.hpplay.sdk.source.protocol;

/**
 * The receiver's answer to a request sent through RequestClient: the whole response as text, or
 * null when none came.
 */
public interface ResponseListener {
    void onResult(String result);
}
