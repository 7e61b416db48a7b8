/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a PCM frame the app hands to the engine. */
package com.netease.lava.nertc.sdk.audio;

public class NERtcAudioExternalFrame {
    public byte[] audioData;
    public int numberOfChannels;
    public int sampleRate;
    public int samplesPerChannel;
    public long syncTimestamp;
}
