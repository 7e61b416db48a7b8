package com.draletro.play.api;

import java.nio.ByteBuffer;

/**
 * Lets the app decode the stream itself. decodeInit comes before any frames, and each frame
 * returns a decode status.
 */
public interface OnPlayStreamDataListener {
    /**
     * 当视频解码器初始化时被调用
     * @param videoWidth 视频宽
     * @param videoHeight 视频高
     * @param codecType 编码类型
     */
    void decodeInit(int videoWidth, int videoHeight, VideoCodecType codecType);

    /**
     * 当视频帧被解码时被调用
     * @param bufData 视频帧编码Buffer
     * @param length 视频帧编码长度
     * @param offset 视帧偏移位
     * @param time 时间戳
     * @return 解码状态
     */
    VideoCodecDecodeStatus decodeFrame(ByteBuffer bufData, int length, int offset, int time);
}
