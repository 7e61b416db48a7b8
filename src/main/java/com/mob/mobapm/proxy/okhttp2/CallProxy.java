/*
 * Wraps an OkHttp 2 Call so that running it is recorded in a Transaction. Both execute() and
 * enqueue() first call getTransaction(), which creates the Transaction if it is absent and records
 * the request through ResponseTracer. Synchronous responses are then traced, and an IOException is
 * passed to ErrorRecorder and rethrown. Asynchronous calls hand the same Transaction to
 * CallbackProxy.
 */
package com.mob.mobapm.proxy.okhttp2;

import com.mob.mobapm.error.ErrorRecorder;
import com.mob.mobapm.core.Transaction;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class CallProxy extends Call {

    private Call call;

    private Request request;

    private Transaction transaction;

    CallProxy(OkHttpClient client, Request originalRequest, Call call, Transaction transaction) {
        super(client, originalRequest);
        this.request = originalRequest;
        this.call = call;
        this.transaction = transaction;
    }

    private Response traceResponse(Response response) {
        // Responses are traced only while the status is below 2. getTransaction() here records the
        // request again before the response is traced.
        if (transaction.getTransStatus() < 2) {
            response = ResponseTracer.traceResponse(getTransaction(), response);
        }
        return response;
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public void enqueue(Callback responseCallback) {
        // Called for its side effect, so the field is non-null and the request is recorded before
        // CallbackProxy captures the transaction.
        getTransaction();
        call.enqueue(new CallbackProxy(responseCallback, transaction));
    }

    @Override
    public Response execute() throws IOException {
        getTransaction();

        try {
            Response response = call.execute();
            return traceResponse(response);
        } catch (IOException e) {
            recordException(e);
            throw e;
        }
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    public Transaction getTransaction() {
        if (transaction == null) {
            transaction = new Transaction();
        }

        ResponseTracer.traceRequest(transaction, request);
        return transaction;
    }

    public void recordException(Exception e) {
        ErrorRecorder.recordError(getTransaction(), e);
    }
}
