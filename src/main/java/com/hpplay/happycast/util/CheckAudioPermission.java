/*
 * Probes microphone access by opening a real recorder and starting it, returning true only when
 * recording actually begins. Every exit path after construction releases the recorder, so the mic
 * is not left held.
 */
package com.hpplay.happycast.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.hpplay.common.logcollector.LePlayLog;

/**
 * 说明:检查mic权限
 */
public class CheckAudioPermission {
    private static final String TAG = "CheckAudioPermission";

    public static boolean isHasPermission() {
        // Uses 44100 Hz stereo 16-bit PCM with the smallest buffer the device reports for that
        // format.
        int mFrequencyScan = 44100;
        int mChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
        int minBufferSize = AudioRecord.getMinBufferSize(mFrequencyScan, mChannelConfig,
                AudioFormat.ENCODING_PCM_16BIT);
        //创建AudioRecord对象
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mFrequencyScan,
                mChannelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            LePlayLog.w(TAG, e);
            audioRecord.release();
            return false;
        }
        // startRecording can return without throwing yet leave the recorder stopped, so the state
        // is checked as well.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }
}
