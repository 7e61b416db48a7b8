/*
 * Performs one ad config fetch for a given request. It sends a ConfigHttpRequest built from that
 * request, decodes the reply into an AdConfig3, and hands it to ResponseHandler.handleAdResponse
 * together with the caller's callback.
 */
package com.lantedex.common.request;

import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.base.nano.AdConfig3;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.CodecUtils2;
import com.lantedex.utils.net.NetRequest;
import com.lantedex.utils.net.NetResponse;
import com.lantedex.utils.net.NetTask;

/**
 * 获取广告配置
 */
public class RequestAdProcessor extends NetRequest {

    private static final String TAG = "RequestAdProcessor ";

    private final RequestCallback2 callback;

    private final AdRequestBean adRequest;

    public RequestAdProcessor(AdRequestBean adRequest, RequestCallback2 callback) {
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override
    public NetTask createTask() {
        return new ConfigHttpRequest(adRequest);
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.REQUESTAD;
    }

    @Override
    public void onFailure(AdError2 error) {
        // Network failures are rewrapped with an empty first argument, passing the message and the
        // code along.
        callback.onFailure(new AdError2("", error.msg, error.code));
    }

    @Override
    public void onSuccess(NetResponse request) throws Exception {
        try {
            // Response bytes are unwrapped, then decoded, then parsed. Any Throwable from these
            // steps, from the handler or from the callback itself lands in the catch below as an
            // unknown error naming this class.
            AdConfig3 config = AdConfig3.parseFrom(CodecUtils2.decodePayload(CodecUtils2.unwrapPayload(request.getResponseBytes())));
            ResponseHandler.handleAdResponse(adRequest, config, callback);
        } catch (Throwable e) {
            callback.onFailure(new AdError2("", ErrorConstant.UNKNOWN_ERROR.getMsg() + TAG + e.getMessage()));
        }
    }
}
