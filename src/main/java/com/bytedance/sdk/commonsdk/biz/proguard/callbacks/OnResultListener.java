package com.bytedance.sdk.commonsdk.biz.proguard.callbacks;

/**
 * 结果监听器接口
 * 用于处理操作的结果回调
 */
public interface OnResultListener {
    /**
     * 结果回调方法
     * @param code 结果码
     * @param message 结果消息
     */
    void onResult(int code, String message);
}
