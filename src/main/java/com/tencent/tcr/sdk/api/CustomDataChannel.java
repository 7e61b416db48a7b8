package com.tencent.tcr.sdk.api;

import java.nio.ByteBuffer;

/**
 * SDK提供的一个额外的Socket通道，可用来同步自定义的业务信息，包括房间信息等。
 */
public interface CustomDataChannel {
    /**
     * 通知 {@link CustomDataChannel} 状态改变
     */
    interface Observer {
        /**
         * 当 {@link CustomDataChannel} 连接成功时调用
         */
        void onConnected(int channelId);

        /**
         * 当 {@link CustomDataChannel} 发送数据发生异常时调用
         *
         * @param errorCode 错误码
         * @param reason    错误原因
         */
        void onError(int channelId, int errorCode, String reason);

        /**
         * 当 {@link CustomDataChannel} 收到数据时调用
         *
         * @param byteBuffer 数据
         */
        void onMessage(int channelId, ByteBuffer byteBuffer);
    }

    /**
     * 发送数据
     *
     * @param byteBuffer 数据
     * @return 是否发送成功
     */
    boolean send(ByteBuffer byteBuffer);

    /**
     * 关闭通道
     */
    void close();
}
