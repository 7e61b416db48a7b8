/*
 * Builds an HttpRequest from the parameter's in part, copies the HttpResult into out, and passes
 * the parameter to the listener through mHandler when set, otherwise on the worker thread.
 * onCompletion is called on every path, including cancel and exceptions.
 */
package com.hpplay.common.asyncmanager.jobs;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.http.HttpRequest;
import com.hpplay.common.asyncmanager.http.HttpResult;
import com.hpplay.common.log.LeLog;

/**
 * Runs one http request (requestMethod 1: POST, otherwise GET) and hands the filled parameter to
 * the listener, on the main thread when asked for.
 */
public class AsyncHttpJob extends BaseRunnable {
    private static final String TAG = "AsyncHttpJob";
    private final AsyncHttpParameter mParameter;
    private final AsyncHttpRequestListener mListener;

    public AsyncHttpJob(AsyncHttpParameter parameter, AsyncHttpRequestListener listener) {
        mParameter = parameter;
        mListener = listener;
    }

    @Override
    public void run() {
        super.run();
        try {
            HttpRequest request = new HttpRequest(mParameter.in);
            HttpResult result = mParameter.in.requestMethod == 1 ? request.doPost() : request.doGet();
            mParameter.out.resultType = result.resultType;
            mParameter.out.responseCode = result.responseCode;
            mParameter.out.result = result.result;
            mParameter.out.headers = result.headers;
            // A cancel during the request sets resultType 2 and returns without calling the
            // listener.
            if (isCancelled.get()) {
                LeLog.i(TAG, getName() + " cancelled ...");
                mParameter.out.resultType = 2;
                onCompletion();
                return;
            }
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver();
                    }
                });
            } else {
                deliver();
            }
            // When the result is posted, onCompletion may run before the listener does, since
            // deliver runs later on the handler's thread.
            onCompletion();
        } catch (Exception e) {
            // When the request throws, the listener is not called, and out keeps whatever was
            // written before the failure.
            LeLog.w(TAG, e);
            onCompletion();
        }
    }

    private void deliver() {
        // A cancel that comes while the result is posted still stops it here.
        if (mListener != null && !isCancelled.get()) {
            mListener.onRequestResult(mParameter);
        }
    }
}
