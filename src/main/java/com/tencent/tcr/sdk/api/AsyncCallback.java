package com.tencent.tcr.sdk.api;

/**
 * 异步回调
 */
public interface AsyncCallback<T> {
    /**
     * 成功时回调
     *
     * @param result 结果
     */
    void onSuccess(T result);

    /**
     * 失败时回调
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onFailure(int code, String message);
}
