package com.zaltelio.proto;

import com.lantedex.base.bean.AdError2;
import com.lantedex.utils.net.NetRequest;
import com.lantedex.utils.net.NetResponse;

/**
 * A step of the SDK's request pipeline, run as the mediation's {@link NetRequest}: builds its
 * request and handles the answer (a 2xx status) or the error (another status, a failed send).
 */
public abstract class Processor extends NetRequest {
    public enum Phase {
        INIT,
        REQUESTAD
    }

    public abstract ApiRequest createRequest();

    public abstract void onDataReceived(HttpResponse response) throws Exception;

    public abstract void onErrorReceived(ErrorInfo2 error);

    public Phase phase() {
        return Phase.REQUESTAD;
    }

    @Override
    public ApiRequest createTask() {
        return createRequest();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.REQUESTAD;
    }

    @Override
    public void onFailure(AdError2 error) {
        onErrorReceived(new ErrorInfo2(error.code, error.msg));
    }

    @Override
    public void onSuccess(NetResponse response) throws Exception {
        onDataReceived(new HttpResponse(response.getStatusCode(), response.getResponseBytes()));
    }
}
