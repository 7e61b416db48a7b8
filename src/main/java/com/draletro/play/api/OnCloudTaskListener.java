package com.draletro.play.api;

import android.os.Bundle;

/**
 * 云端任务局部返回监听器
 */
public interface OnCloudTaskListener{
    /**
     * 当任务结果返回
     *
     * @param taskType 任务类型
     * @param result   数据
     */
    void onTaskReceive(int taskType, Bundle result);

}
