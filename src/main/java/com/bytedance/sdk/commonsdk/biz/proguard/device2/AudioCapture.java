/*
 * Opens and closes a microphone capture stream as a single shared instance, in 16-bit stereo PCM
 * at 48000 Hz. The constructor computes the minimum buffer size once, and every later startRecord
 * reuses it. startRecord creates and starts a fresh AudioRecord and sets the volatile recording
 * flag. stopRecord only acts while that flag is set, then stops and releases the recorder. Each
 * failure is logged, not thrown, so callers never see an exception from this class.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.device2;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.hpplay.common.logcollector.LePlayLog;

public class AudioCapture {

    private static AudioCapture instance;
    private final String tag = "AudioCapture";

    private final int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * With stereo 16-bit samples, 48000 Hz gives 48000 × 2 channels × 2 bytes = 192000 bytes of
     * PCM per second.
     */
    private final int sampleRate = 48000;
    private final int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private AudioRecord audioRecord;
    private int minBufferSize;
    /**
     * Volatile so that a stopRecord on one thread sees the value set by a startRecord on another.
     */
    private volatile boolean recording = false;

    /**
     * Package-private, so code outside this package gets the object only through getInstance.
     */
    AudioCapture() {
        initBufferSize();
    }

    /**
     * The method and the inner block both lock AudioCapture.class, so the null check and the
     * creation run as one step and only one instance is ever built.
     */
    public static synchronized AudioCapture getInstance() {
        synchronized (AudioCapture.class) {
            if (instance == null) {
                instance = new AudioCapture();
            }
        }
        return instance;
    }

    private void initBufferSize() {
        try {
            // The call returns a byte count, or a negative error code. On error it is only logged,
            // and minBufferSize keeps that code.
            minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            if (AudioRecord.ERROR_BAD_VALUE == minBufferSize || AudioRecord.ERROR == minBufferSize) {
                LePlayLog.w(tag, "Unable to getMinBufferSize");
            }
        } catch (Exception e) {
            LePlayLog.w(tag, e);
        }
    }

    public void startRecord() {
        try {
            LePlayLog.i(tag, "startRecord");
            // Asks for twice the minimum buffer, giving the recorder more room before captured
            // data is overwritten.
            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, minBufferSize * 2);
            // A constructed recorder can still be uninitialized, for example when the microphone
            // cannot be opened. It is released here, and the method returns with recording left
            // false.
            if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                LePlayLog.w(tag, "AudioRecord STATE_UNINITIALIZED");
                audioRecord.release();
                stopRecord();
                return;
            }
            LePlayLog.i(tag, "startRecording");
            audioRecord.startRecording();
            // Set only after startRecording returns without throwing, so stopRecord never touches
            // a recorder that did not start.
            recording = true;
        } catch (Exception e) {
            LePlayLog.w(tag, e);
        }
    }

    public void stopRecord() {
        LePlayLog.i(tag, "stopRecord:" + recording);
        // Without both a started flag and a recorder, nothing is done. A second stopRecord in a
        // row is therefore a no-op.
        if (recording && audioRecord != null) {
            try {
                audioRecord.stop();
                LePlayLog.i(tag, "audioRecord.stop()");
            } catch (Exception e) {
                LePlayLog.w(tag, e);
            }
            // Kept in its own try block so that release still runs when stop throws.
            try {
                audioRecord.release();
                LePlayLog.i(tag, "audioRecord.release()");
            } catch (Exception e) {
                LePlayLog.w(tag, e);
            }
            // Cleared even if stop or release failed, so the next startRecord begins from a clean
            // state.
            recording = false;
        }
    }
}
