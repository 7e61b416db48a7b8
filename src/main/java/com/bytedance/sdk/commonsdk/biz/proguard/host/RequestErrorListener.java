/*
 * On each failed attempt, this listener asks the RequestContext whether the request's current ip
 * and port should be abandoned. If so, it calls shiftServer. It then always retargets the request
 * at the context's current server before the next try. The start and result callbacks do nothing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.host;

import com.bytedance.sdk.commonsdk.biz.proguard.config.RequestContext;
import com.bytedance.sdk.commonsdk.biz.proguard.request.HttpRequest;
import com.bytedance.sdk.commonsdk.biz.proguard.request.RetryRequest;

public class RequestErrorListener implements RetryRequest.RequestListener {
    private RequestContext context;

    public RequestErrorListener(RequestContext context) {
        this.context = context;
    }

    @Override
    public void onStart(HttpRequest request) {

    }

    @Override
    public void onError(HttpRequest request, Throwable error) {
        if (this.context.shouldShiftServer(request.getIp(), request.getPort())) {
            this.context.shiftServer();
        }

        // This runs even when no shift happened, so the request always picks up the context's
        // current address, which another request may already have changed.
        request.setIp(this.context.getServerIp());
        request.setPort(this.context.getServerPort());
    }

    @Override
    public void onResult(HttpRequest request, Object result) {

    }
}
