/*
 * Performs the init config fetch with no request bean, so the request body lists every cached
 * slot. The reply's placement and its slots are both stored through ResponseHandler before the
 * callback runs.
 */
package com.lantedex.common.request;

import android.os.SystemClock;

import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.base.nano.AdConfig3;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.CodecUtils2;
import com.lantedex.utils.net.NetRequest;
import com.lantedex.utils.net.NetResponse;
import com.lantedex.utils.net.NetTask;

/**
 * 获取初始化配置
 */
public class RequestInitProcessor extends NetRequest {

    private static final String TAG = "RequestInitProcessor";
    private final RequestCallback2 callback;

    /**
     * This field is static and every new processor overwrites it, so it holds the start of the
     * latest init fetch, in elapsedRealtime milliseconds.
     */
    public static long initStartTime;

    public RequestInitProcessor(RequestCallback2 callback) {
        initStartTime = SystemClock.elapsedRealtime();
        this.callback = callback;
    }

    @Override
    public NetTask createTask() {
        // A null request makes RequestPayloadBuilder take its cached-slot branch with a random
        // type.
        return new ConfigHttpRequest(null);
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.REQUESTAD;
    }

    @Override
    public void onFailure(AdError2 error) {
        callback.onFailure(new AdError2("", error.msg, error.code));
    }

    @Override
    public void onSuccess(NetResponse request) throws Exception {
        try {
            AdConfig3 config = AdConfig3.parseFrom(CodecUtils2.decodePayload(CodecUtils2.unwrapPayload(request.getResponseBytes())));
            // Slots are cached even when the placement produced an error, and success passes no
            // request bean.
            AdError2 error = ResponseHandler.handleInitResponse(config);
            ResponseHandler.cacheResponse(config);
            if (error != null) {
                callback.onFailure(error);
            } else {
                callback.onSuccess((AdRequestBean) null);
            }
        } catch (Throwable e) {
            callback.onFailure(new AdError2("", ErrorConstant.UNKNOWN_ERROR.getMsg() + TAG + e.getMessage()));
        }
    }
}
