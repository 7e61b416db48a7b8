package com.hpplay.sdk.source.common.mpi.im;

/**
 * The code in onSinkCallback is a long; 0 means success and any other value means failure.
 */
public interface OnSinkCallbackListener {

    /**
     * im 连接失败
     *
     * @param code
     */
    void onIMConnectFailed(int code);

    /**
     * @param code    成功则为0，其他code失败
     * @param message 返回的字符串
     */
    void onSinkCallback(long code, String message);
}
