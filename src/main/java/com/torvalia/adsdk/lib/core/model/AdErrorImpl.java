package com.torvalia.adsdk.lib.core.model;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.model.AdError;

import org.json.JSONObject;

/**
 * An AdError with the code and message of the SDK and, where an ad source failed, that source's
 * own type, code and message. The setters chain.
 */
public class AdErrorImpl implements AdError {
    /**
     * The code of a failed or unreadable ad server response.
     */
    public static final int RESPONSE_ERROR = 50001;

    private int errorCode;
    private String message;
    private Throwable throwable;
    private String tag;
    private String consumerType;
    private int consumerErrCode;
    private String consumerErrMsg;

    public AdErrorImpl() {
    }

    public AdErrorImpl(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public AdErrorImpl(int errorCode, String message, Throwable throwable, String tag) {
        this(errorCode, message);
        this.throwable = throwable;
        this.tag = tag;
    }

    /**
     * The error for an ad server answer that brought no ads: the server's own "code" and "msg" when
     * the body is such a JSON object, else RESPONSE_ERROR with the body as message.
     */
    public static AdErrorImpl responseError(String result) {
        AdErrorImpl error = new AdErrorImpl(RESPONSE_ERROR, TextUtils.isEmpty(result) ? "广告请求失败" : result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.has("code")) {
                    error.setErrorCode(json.optInt("code", RESPONSE_ERROR));
                    error.setMessage(json.optString("msg", result));
                }
            } catch (Exception ignored) {
                // not JSON: the body stays the message
            }
        }
        return error;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    public AdErrorImpl setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public AdErrorImpl setMessage(String message) {
        this.message = message;
        return this;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String getConsumerType() {
        return consumerType;
    }

    public AdErrorImpl setConsumerType(String consumerType) {
        this.consumerType = consumerType;
        return this;
    }

    @Override
    public int getConsumerErrCode() {
        return consumerErrCode;
    }

    public AdErrorImpl setConsumerErrCode(int consumerErrCode) {
        this.consumerErrCode = consumerErrCode;
        return this;
    }

    @Override
    public String getConsumerErrMsg() {
        return consumerErrMsg;
    }

    public AdErrorImpl setConsumerErrMsg(String consumerErrMsg) {
        this.consumerErrMsg = consumerErrMsg;
        return this;
    }

    @Override
    public String toString() {
        return "AdError{" + errorCode + ", " + message + "}";
    }
}
