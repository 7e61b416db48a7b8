package com.draletro.play.api;

import android.os.Bundle;

/**
 * 云端任务按调用方法异步返回监听器
 */
public interface OnAsyncTaskCallback{
    /**
     * 当任务结果返回
     * @param result 数据
     */
    void onResult(Bundle result);

    /**
     * 云端任务失败时调用
     * @param code 错误码
     */
    void onFailed(int code);
}
