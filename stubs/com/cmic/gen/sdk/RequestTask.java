/* Stand-in for the China Mobile (CMIC) login SDK (not the vendor's code): a request waiting for the carrier config; no carrier config can be had here, so it fails. */
package com.cmic.gen.sdk;

public class RequestTask implements Runnable {
    private final RequestHandler handler;
    private final FailureCallback failureCallback;
    private final NetRequest request;
    private final ResultCallback callback;
    private final ConfigLoader loader;

    public RequestTask(RequestHandler handler, FailureCallback failureCallback, NetRequest request,
                       ResultCallback callback, ConfigLoader loader) {
        this.handler = handler;
        this.failureCallback = failureCallback;
        this.request = request;
        this.callback = callback;
        this.loader = loader;
    }

    @Override
    public void run() {
        ErrorResult error = new ErrorResult("200050", "carrier config not available");
        if (failureCallback != null) {
            failureCallback.onFailure(error);
        } else if (callback != null) {
            callback.onError(error);
        }
    }
}
