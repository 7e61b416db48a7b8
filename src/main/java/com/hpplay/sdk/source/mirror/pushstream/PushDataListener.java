/*
 * Receives encoded stream chunks and a notice that streaming has stopped.
 */
package com.hpplay.sdk.source.mirror.pushstream;

public interface PushDataListener {
    /**
     * 通知结束推流
     */

    void onStreamStop();

    /**
     * 已编码的数据
     */
    void onData(byte[] data);
}
