package com.hpplay.component.screencapture.recorder;

/**
 * The AAC settings of the local recording's audio track: codec name (null picks one for the mime),
 * mime, bitrate, sample rate, channel count and AAC profile.
 */
public class AudioConfig {
    public final String codecName;
    public final String mimeType;
    public final int bitRate;
    public final int sampleRate;
    public final int channelCount;
    public final int profile;

    public AudioConfig(String codecName, String mimeType, int bitRate, int sampleRate, int channelCount, int profile) {
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.profile = profile;
    }
}
