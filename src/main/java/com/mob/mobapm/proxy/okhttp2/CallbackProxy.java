/*
 * Wraps an OkHttp 2 Callback so asynchronous results land in the Transaction that CallProxy passed
 * in. Failures go to ErrorRecorder before the delegate sees them, and successful responses are
 * traced and the returned Response is handed on.
 */
package com.mob.mobapm.proxy.okhttp2;

import com.mob.mobapm.error.ErrorRecorder;
import com.mob.mobapm.core.Transaction;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class CallbackProxy implements Callback {

    private Callback delegate;

    private Transaction transaction;

    public CallbackProxy(Callback delegate, Transaction transaction) {
        this.delegate = delegate;
        this.transaction = transaction;
    }

    private Response traceResponse(Response response) {
        // At status 2 or above the response passes through untouched, the same threshold CallProxy
        // uses.
        if (transaction.getTransStatus() >= 2) {
            return response;
        }

        return ResponseTracer.traceResponse(transaction, response);
    }

    @Override
    public void onFailure(Request request, IOException e) {
        recordException(e);
        delegate.onFailure(request, e);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        delegate.onResponse(traceResponse(response));
    }

    public void recordException(Exception e) {
        ErrorRecorder.recordError(transaction, e);
    }
}
