/*
 * Defines the control surface of a decoder: pause, resume, stop, seek and status queries, plus
 * format access, listener registration and release.
 */
package com.hpplay.common.media.decode;

import android.media.MediaFormat;

/**
 * Extending Runnable lets an implementation be handed to a Thread and do its work in run.
 */
public interface IDecoder extends Runnable {

    //暂停解码
    void pause();

    //继续解码
    void resume();

    //停止解码
    void stop();

    //跳转到指定位置
    long seek(long pos);

    //是否正在解码
    boolean isDecoding();

    //解码是否完成
    boolean isStop();

    MediaFormat getMediaFormat();

    void setStateListener(IDecoderStateListener l);

    void release();
}
