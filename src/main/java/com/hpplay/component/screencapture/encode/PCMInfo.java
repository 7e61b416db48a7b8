/*
 * Plain holder for one chunk of PCM audio and its format fields.
 */
package com.hpplay.component.screencapture.encode;

public class PCMInfo {
    public byte[] data;
    public int sampleRate;
    public int channelCount;
    public int bitsPerSample;
    public int timestamp;
    public int dataLength;
}
