package com.draletro.play.api;

/**
 * Generic outcome callback; the failure path gets a text message.
 */
public interface BaseCallBack {
    /**
     * 回调成功
     */
    void onSuccess();
    /**
     * 回调失败
     *@param msg 错误描述
     */
    void onFailed(String msg);
}
