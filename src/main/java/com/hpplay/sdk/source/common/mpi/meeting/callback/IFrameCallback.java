package com.hpplay.sdk.source.common.mpi.meeting.callback;

import java.nio.ByteBuffer;

/**
 * 音视频裸流监听
 */
public interface IFrameCallback {

    /**
     * 获取声音帧数据
     *
     * @param frames     音频帧的Bytes
     * @param streamType 音频流的类型 0主流 1辅流
     */
    void onAudioFrameCallback(ByteBuffer frames, int streamType);

    /**
     * 获取视频帧数据
     *
     * @param frames     视频帧的Bytes
     * @param frameType  视频帧的类型 0： 关键帧（I帧） 1：参考帧（P帧） 2：非参考帧（B帧）
     * @param createTime 视频帧的时间
     */
    void onVideoFrameCallback(ByteBuffer frames, int frameType, long createTime);

    /**
     * 音频格式变化
     *
     * @param sampleRate    音频采样率
     * @param channelCount  音频声道数
     * @param bitsPerSample 音频单次采样数据大小
     */
    void onAudioFormatChanged(int sampleRate, int channelCount, int bitsPerSample);

}
