/*
 * Decodes an audio file on a background thread and passes each decoded chunk, as a PCM byte array
 * with its format, to one registered Callback. start replaces any running decoder and thread.
 * pause, resume and seek go to the current decoder and do nothing when none exists. stop
 * interrupts the thread and stops and releases the decoder.
 */
package com.hpplay.common.media;

import android.media.AudioFormat;
import android.media.MediaFormat;
import android.os.Build;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.media.decode.AudioDecoder;
import com.hpplay.common.media.decode.Frame;
import com.hpplay.common.media.decode.IDecoder;
import com.hpplay.common.media.decode.SampleDecoderStateListener;

import java.nio.ByteBuffer;

public class MediaDataProvider {
    private static final String TAG = "MediaDataProvider";
    private AudioDecoder mAudioDecoder;
    private Thread executeThread;
    private Callback mCallback;
    private static volatile MediaDataProvider sInstance;

    public static MediaDataProvider getInstance() {
        if (sInstance == null) {
            synchronized (MediaDataProvider.class) {
                if (sInstance == null) {
                    sInstance = new MediaDataProvider();
                }
            }
        }
        return sInstance;
    }

    public void pause() {
        if (mAudioDecoder != null)
            mAudioDecoder.pause();
    }

    public void resume() {
        if (mAudioDecoder != null)
            mAudioDecoder.resume();
    }

    public void seek(long positon) {
        if (mAudioDecoder != null)
            mAudioDecoder.seek(positon);
    }

    /**
     * Tears down the previous thread and decoder first, so at most one decode runs. The sampleRate
     * argument is reported to the callback unchanged and is not read from the format.
     */
    public void start(String filePath, final int sampleRate) {
        if (executeThread != null) {
            executeThread.interrupt();
            executeThread = null;
        }

        if (mAudioDecoder != null) {
            mAudioDecoder.release();
            mAudioDecoder = null;
        }

        LePlayLog.i(TAG, "start filePath=" + filePath + " sampleRate=" + sampleRate);
        mAudioDecoder = new AudioDecoder(filePath);
        mAudioDecoder.setStateListener(new SampleDecoderStateListener() {
            @Override
            public void decodeOneFrame(IDecoder iDecoder, Frame frame) {
                if (mCallback != null) {
                    ByteBuffer outBuffer = frame.buffer;
                    // Copies only the bytes between position and limit, and get advances the
                    // buffer's position.
                    byte[] byteBuffer = new byte[outBuffer.remaining()];
                    outBuffer.get(byteBuffer);
                    MediaFormat mediaMat = iDecoder.getMediaFormat();
                    // A channel count of 1 maps to mono; any other count, such as 2 or 6, maps to
                    // stereo.
                    int track = mediaMat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
                    int bit = AudioFormat.ENCODING_PCM_16BIT;
                    // KEY_PCM_ENCODING exists from API 24; on older releases, or when the format
                    // lacks it, 16-bit PCM is reported.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            bit = mediaMat.getInteger(MediaFormat.KEY_PCM_ENCODING);
                        } catch (Exception e) {
                            // key missing: keep the 16-bit default
                        }
                    }
                    mCallback.onAudioData(sampleRate, track, bit, byteBuffer);
                }

            }
        });
        try {
            executeThread = new Thread(mAudioDecoder);
            executeThread.start();
            LePlayLog.i(TAG, "start out audio..");
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void stop() {
        try {
            if (executeThread != null) {
                executeThread.interrupt();
                executeThread = null;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        } finally {
            if (mAudioDecoder != null) {
                mAudioDecoder.stop();
                mAudioDecoder.release();
                mAudioDecoder = null;
            }
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        // 音频回调
        void onAudioData(int sampleRate, int channel, int bit, final byte[] audio);
    }
}
