/*
 * Implemented by the push thread to receive bitrate, frame-rate, network-state and pause or resume
 * requests from its rate controller.
 */
package com.hpplay.sdk.source.mirror.pushstream;

/**
 * 推流控制回调，码率，帧率自适应调整
 */
public interface PushStreamCallback {
    /**
     * 直播码率回调
     */

    void onBitrateCallback(int i);

    /**
     * 直播帧率回调
     */
    void onFrameCallback(int i);

    void onNetStateChange(int i);

    boolean onNetworkPoor();

    /**
     * 暂停编码
     */
    void onPauseEncode();


    /**
     * 恢复编码
     */
    void onResumeEncode();

}
