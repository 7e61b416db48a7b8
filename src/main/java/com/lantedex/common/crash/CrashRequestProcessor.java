/*
 * Sends one crash record to the server and reports the outcome through a RequestCallback2.
 * createTask wraps the stored RecordMessage in a CrashUploadRequest, which builds the HTTP body,
 * while onSuccess and onFailure turn the network result into callback calls.
 */
package com.lantedex.common.crash;

import com.lantedex.base.bean.AdError2;
import com.lantedex.base.nano.RecordMessage;
import com.lantedex.common.request.RequestCallback2;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.net.NetRequest;
import com.lantedex.utils.net.NetResponse;
import com.lantedex.utils.net.NetTask;

import java.net.HttpURLConnection;

public class CrashRequestProcessor extends NetRequest {
    private static final String ERROR_PREFIX = "RequestAdProcessor ";
    private final RequestCallback2 callback;
    private RecordMessage crashInfo;


    public CrashRequestProcessor(RecordMessage crashInfo, final RequestCallback2 callback) {
        this.callback = callback;
        this.crashInfo = crashInfo;
    }


    @Override
    public NetTask createTask() {
        return new CrashUploadRequest(crashInfo);
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.TRACKING;
    }

    @Override
    public void onFailure(final AdError2 error) {
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(NetResponse entity) throws Exception {
        try {
            // Only 200 and 204 count as success, and the callback then gets null; any other status
            // returns without a callback call.
            if (entity.getStatusCode() == HttpURLConnection.HTTP_NO_CONTENT || entity.getStatusCode() == HttpURLConnection.HTTP_OK) {
                // HANDLE success state
                callback.onSuccess(null);
            }
        } catch (Throwable throwable) {
            // A throw from the status check or from the success callback becomes an UNKNOWN_ERROR
            // failure whose message carries ERROR_PREFIX and the throwable's message.
            callback.onFailure(new AdError2(ErrorConstant.UNKNOWN_ERROR.getCodeString(),
                    ErrorConstant.UNKNOWN_ERROR.getMsg()
                            + ERROR_PREFIX + throwable.getMessage()));
        }
    }


}
