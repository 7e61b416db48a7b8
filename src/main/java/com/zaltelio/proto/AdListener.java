/*
 * Callback that receives either a request state or error info through overloaded onResult.
 */
package com.zaltelio.proto;

/**
 * 广告加载的回调
 */
public interface AdListener {
    void onResult(AdRequestState adRequestState);

    void onResult(ErrorInfo2 errorInfo);
}
