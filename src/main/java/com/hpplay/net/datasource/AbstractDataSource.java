/*
 * Turns the raw outcome of an asynchronous HTTP request into a typed callback. The request layer
 * delivers an AsyncHttpParameter to onRequestResult, which maps its numeric result type to a
 * HttpResultCode. On success the JSON body is parsed into the callback's declared type argument T
 * before onSuccess runs; empty and failed results go to onFail, and cancelled ones produce no
 * callback at all.
 */
package com.hpplay.net.datasource;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.GsonUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbstractDataSource {
    protected static final String TAG = "AbstractDataSource";

    enum HttpResultCode {
        RESULTSUCCESS(0),//成功
        RESULTNULL(1),//结果为空
        RESULTCANCEL(2),//请求被取消
        RESULTFAIL(-1);//其他失败情况

        int value;

        HttpResultCode(int value) {
            this.value = value;
        }

        /**
         * Scans the four constants in turn; any value without a match, such as 5, falls back to
         * RESULTFAIL, so unknown codes are reported as failures.
         */
        public static HttpResultCode getHttpResultCode(int value) {
            for (HttpResultCode resultCode : HttpResultCode.values()) {
                if (resultCode.value == value) {
                    return resultCode;
                }
            }
            return RESULTFAIL;
        }
    }

    public AbstractDataSource() {
        LePlayLog.i(TAG, "AbstractDataSource");
    }

    public static abstract class HttpCallBack<T> implements AsyncHttpRequestListener {
        public abstract void onSuccess(T entity);

        public abstract void onFail(String error);

        @Override
        public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
            switch (HttpResultCode.getHttpResultCode(asyncHttpParameter.out.resultType)) {
                case RESULTSUCCESS: {
                    try {
                        String requestUrl = asyncHttpParameter.in.requestUrl;
                        LePlayLog.i(TAG, requestUrl);
                        // The entity class is read from the generic superclass, so this works only
                        // for a subclass that fixes T, such as new
                        // HttpCallBack<MirrorTimeEntity>() {}; otherwise the cast throws and the
                        // catch below reports it through onFail.
                        Type superClass = getClass().getGenericSuperclass();
                        Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
                        Class<T> entityClass = (Class<T>) type;
                        String response = asyncHttpParameter.out.result;
                        LePlayLog.i(TAG, "response====" + response);
                        // A null body throws here and ends in onFail with the exception's message;
                        // a body that starts with neither bracket, such as plain text, is rejected
                        // without being parsed.
                        if (response.startsWith("[")) {
                            onSuccess((T) GsonUtil.fromJson(response, (Type) entityClass));
                        } else if (response.startsWith("{")) {
                            onSuccess(GsonUtil.fromJson(response, entityClass));
                        } else {
                            onFail("Unexpected JSON format");
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                        onFail(e.getMessage());
                    }
                    break;
                }
                case RESULTNULL: {
                    onFail("result is null");
                    break;
                }
                case RESULTFAIL: {
                    onFail("result is null");
                    break;
                }
                case RESULTCANCEL: {//  主动取消不回掉
                    break;
                }
                default:
                    break;
            }
        }
    }


}
