/*
 * Contract shared by the audio encoders in this package. Callers set format, data type, sample
 * rate and the output callback, then drive one run with start, pause, resumeEncoding, stopEncoding
 * and release; enqueuePcm hands in PCM captured elsewhere.
 */
package com.hpplay.component.screencapture.encode;

import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;

public interface AudioEncoder {
    public void setChannelMask(int mask);

    public void setEncoding(int encoding);

    public void setAudioDataType(int type);

    public int getAudioDataType();

    public void setSampleRate(int sample);

    public void setCallback(IScreenCaptureCallbackListener callback);

    public void start();

    public void pause();

    public void resumeEncoding();

    public void stopEncoding();

    public boolean isRunning();

    public void release();

    public void enqueuePcm(int sampleRate, int channelCount, int bitPerSample, byte[] data, int length, int sample);
}
