/*
 * Single callback that reports the result code of one message send.
 */
package com.hpplay.sdk.source.common.mpi.im;

public interface ISendMessageListener {
    /**
     * 发送消息回调
     * @param resultCode
     */
    void onSendMessageCallback(int resultCode);
}
