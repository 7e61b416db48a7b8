package com.tencent.tcr.sdk.api;

import java.nio.ByteBuffer;

/**
 * 用户兼容C++ SDK接口使用时，需要由用户实现这里的回调函数
 */
public interface VideoFrameBufferCallback {

    /**
     * 当视频流buffer解码去需要使用解码器处理时的回调函数
     *
     * @param mime   编码类型
     * @param width  视频流宽
     * @param height 视频流高
     */
    void onMediaCodecFormat(String mime, int width, int height);

    /**
     * 当视频buffer解码器配置结束后的回调函数
     *
     * @param buffer    视频流buffer
     * @param offset    偏移量
     * @param size      视频buffer大小
     * @param timestamp 时间戳
     */
    void onVideoBufferCallback(ByteBuffer buffer, int offset, int size, long timestamp);
}
