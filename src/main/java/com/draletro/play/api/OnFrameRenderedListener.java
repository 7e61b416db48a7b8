package com.draletro.play.api;

/**
 * Called per rendered frame.
 */
public interface OnFrameRenderedListener {
    /**
     * 当画面渲染时被调用
     * @param timestamp 时间戳
     * @param latency 延时
     */
    void onFrameRendered(long timestamp, long latency);
}
