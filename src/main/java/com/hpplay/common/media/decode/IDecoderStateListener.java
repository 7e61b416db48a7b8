/*
 * Declares the callbacks a decoder uses to report its lifecycle, errors and each decoded Frame.
 */
package com.hpplay.common.media.decode;

/**
 * Every callback receives the reporting IDecoder, so one listener can tell apart several decoders
 * it is registered with.
 */
public interface IDecoderStateListener {
    //解码器准备好了
    void decoderPrepare(IDecoder decodeJob);

    //初始化解码器成功
    void decoderInitSuccess(IDecoder decodeJob);

    //解码中
    void decoderRunning(IDecoder decodeJob);

    //暂停解码
    void decoderPause(IDecoder decodeJob);

    //停止解码，解码结束
    void decoderFinish(IDecoder decodeJob);

    //销毁
    void decoderDestroy(IDecoder decodeJob);

    //发生错误
    void decoderError(IDecoder decodeJob, String msg);

    //解码一帧数据
    void decodeOneFrame(IDecoder decodeJob, Frame frame);
}
