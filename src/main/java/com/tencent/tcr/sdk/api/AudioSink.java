package com.tencent.tcr.sdk.api;

/**
 * 音频数据接收器，通过该接口接收云游戏的音频数据，用于播放或二次处理
 */
public interface AudioSink {
    /**
     * 格式更新时调用
     *
     * @param sampleRateHz 采样率
     * @param numChannels  通道数
     * @param bitDepth     位深
     */
    void onAudioFormat(int sampleRateHz, int numChannels, int bitDepth);

    /**
     * 数据变化时调用
     *
     * @param data   音频数据
     * @param offset 偏移位置
     * @param len    数据长度
     */
    void onAudioData(byte[] data, int offset, int len);
}
