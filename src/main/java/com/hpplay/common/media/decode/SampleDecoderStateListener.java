/*
 * Gives every decoder callback an empty body, as a base for listeners passed to
 * BaseDecoder.setStateListener.
 */
package com.hpplay.common.media.decode;

/**
 * A decoder listener that ignores every stage; callers override only the ones they need.
 */
public class SampleDecoderStateListener implements IDecoderStateListener {
    @Override
    public void decoderPrepare(IDecoder decodeJob) {
    }

    @Override
    public void decoderInitSuccess(IDecoder decodeJob) {
    }

    @Override
    public void decoderRunning(IDecoder decodeJob) {
    }

    @Override
    public void decoderPause(IDecoder decodeJob) {
    }

    @Override
    public void decoderFinish(IDecoder decodeJob) {
    }

    @Override
    public void decoderDestroy(IDecoder decodeJob) {
    }

    @Override
    public void decoderError(IDecoder decodeJob, String msg) {
    }

    /**
     * BaseDecoder releases the frame's output buffer as soon as this returns, so an override must
     * copy what it keeps.
     */
    @Override
    public void decodeOneFrame(IDecoder decodeJob, Frame frame) {
    }
}
