package com.draletro.play.api;

/**
 * Reports a stall.
 */
public interface OnCatonListener {
    /**
     * 当触发卡顿时被调用
     * @param timestamp 时间戳
     */
    void onCaton(long timestamp);
}
