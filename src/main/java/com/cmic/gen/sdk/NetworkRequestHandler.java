/*
 * Sends a request either straight to the delegate handler or, when the request asks for
 * configuration to be loaded first, hands it to the shared config loader as a task. forward passes
 * the request to the delegate. With no delegate set it returns without calling either callback, so
 * setDelegate must come before any request that should get an answer.
 */
package com.cmic.gen.sdk;

import android.content.Context;

public class NetworkRequestHandler implements RequestHandler {

    private RequestHandler delegate;

    @Override
    public void request(NetRequest netRequest, ResultCallback callback, FailureCallback failureCallback) {
        // Requests that need no configuration skip the loader and go straight to the delegate.
        if (!netRequest.shouldLoadConfig()) {
            forward(netRequest, callback, failureCallback);
            return;
        }

        ConfigLoader l = ConfigLoader.getInstance((Context) null);
        // The task gets this handler, both callbacks and the loader itself, and the loader then
        // runs it.
        RequestTask task = new RequestTask(this, failureCallback, netRequest, callback, l);
        l.execute(task);
    }

    public void forward(NetRequest netRequest, final ResultCallback callback, FailureCallback failureCallback) {
        if (delegate != null) {
            // The result callback is wrapped so that both results and errors are passed on to the
            // caller's callback. The failure callback is passed through unchanged.
            delegate.request(netRequest, new ResultCallback() {
                @Override
                public void onResult(NetResponse result) {
                    callback.onResult(result);
                }

                @Override
                public void onError(ErrorResult errorResult) {
                    callback.onError(errorResult);
                }
            }, failureCallback);
        }
    }

    public void setDelegate(RequestHandler delegate) {
        this.delegate = delegate;
    }
}
