/*
 * Callback handed the AsyncHttpParameter of a request that was not cancelled.
 */
package com.hpplay.common.asyncmanager;

public interface AsyncHttpRequestListener {
    void onRequestResult(AsyncHttpParameter parameter);
}
