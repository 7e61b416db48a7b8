/*
 * Names the states of a decoder's run: start, decoding, pause, finish and stop.
 */
package com.hpplay.common.media.decode;

public enum DecodeState {
    /**
     * Mediacodec开始状态
     */
    START,
    /**
     * 解码中
     */
    DECODING,
    PAUSE,
    FINISH,
    STOP
}
