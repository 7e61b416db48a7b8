/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.sdk.audio;

public class NERtcAudioRecordingConfiguration {
    public enum NERtcAudioRecordingPosition { MIXED_RECORDING_AND_PLAYBACK, RECORDING, PLAYBACK }

    public enum NERtcAudioRecordingCycleTime {
        NERtcAudioRecordingCycleTime0(0), NERtcAudioRecordingCycleTime10(10), NERtcAudioRecordingCycleTime60(60), NERtcAudioRecordingCycleTime360(360), NERtcAudioRecordingCycleTime900(900);
        private final int value;
        NERtcAudioRecordingCycleTime(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    public String recordFilePath;
    public int recordSampleRate, recordQuality;
    public NERtcAudioRecordingPosition recordPosition = NERtcAudioRecordingPosition.MIXED_RECORDING_AND_PLAYBACK;
    public NERtcAudioRecordingCycleTime recordCycleTime = NERtcAudioRecordingCycleTime.NERtcAudioRecordingCycleTime0;
}
