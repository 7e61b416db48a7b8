/*
 * Records stereo 16-bit PCM from the microphone at 48 kHz through one shared AudioRecord.
 * getInstance creates the single instance on first use, and its constructor computes the minimum
 * buffer size once. startCapture builds and starts a recorder with twice that buffer, and
 * stopCapture stops and releases it. The volatile isStartRecord flag links the two calls:
 * stopCapture acts only after a start has fully succeeded. Failures are logged through LePlayLog
 * and are never thrown to callers.
 */
package com.hpplay.happycast.broadcast;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.hpplay.common.logcollector.LePlayLog;

/**
 * 声音采集类
 */
public class AudioCapture {
    private final String TAG = "AudioCapture";
    private static AudioCapture instance;
    private AudioRecord mAudioRecord;
    private int mBufferSizeInBytes;
    private final int AUDIO_RESOURCE = MediaRecorder.AudioSource.MIC;
    /**
     * With stereo 16-bit samples this rate gives 48000 × 2 channels × 2 bytes = 192000 bytes of
     * audio per second.
     */
    private final int AUDIO_SAMPLE_RATE = 48000;   //音频采样率48000
    private final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;    //双声道立体声
    private final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;  //设置采样数据格式，默认16比特PCM
    /**
     * Set only after startRecording returns, and cleared by stopCapture; volatile so a thread
     * calling stop sees a start made on another thread.
     */
    private volatile boolean isStartRecord = false;

    public static AudioCapture getInstance() {
        synchronized (AudioCapture.class) {
            synchronized (AudioCapture.class) {
                if (instance == null) {
                    instance = new AudioCapture();
                }
            }
        }
        return instance;
    }

    AudioCapture() {
        init();
    }

    private void init() {
        try {
            mBufferSizeInBytes =
                    AudioRecord.getMinBufferSize(
                            AUDIO_SAMPLE_RATE,
                            CHANNEL_CONFIG,
                            AUDIO_FORMAT
                    );
            // On failure only a warning is logged, so the error code stays in mBufferSizeInBytes
            // and is the value startCapture later doubles.
            if (AudioRecord.ERROR_BAD_VALUE == mBufferSizeInBytes || AudioRecord.ERROR == mBufferSizeInBytes) {
                LePlayLog.w(TAG, "Unable to getMinBufferSize");
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void startCapture() {
        try {
            LePlayLog.i(TAG, "startRecord");
            mAudioRecord = new AudioRecord(
                    AUDIO_RESOURCE,
                    AUDIO_SAMPLE_RATE,
                    CHANNEL_CONFIG,
                    AUDIO_FORMAT,
                    mBufferSizeInBytes * 2
            );
            // A recorder that failed to initialise is released here and the method returns without
            // setting isStartRecord.
            if (mAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                LePlayLog.w(TAG, "AudioRecord STATE_UNINITIALIZED");
                stopCapture();
                mAudioRecord.release();
                return;
            }
            LePlayLog.i(TAG, "startRecording");
            mAudioRecord.startRecording();
            isStartRecord = true;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void stopCapture() {
        LePlayLog.i(TAG, "stopRecord:" + isStartRecord);
        if (isStartRecord && mAudioRecord != null) {
            // stop and release sit in separate try blocks so that the recorder is still released
            // when stop throws.
            try {
                mAudioRecord.stop();
                LePlayLog.i(TAG, "audioRecord.stop()");
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
            try {
                mAudioRecord.release();
                LePlayLog.i(TAG, "audioRecord.release()");
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
            // Cleared even if either call threw, so a repeated stopCapture does nothing.
            isStartRecord = false;
        }
    }
}
