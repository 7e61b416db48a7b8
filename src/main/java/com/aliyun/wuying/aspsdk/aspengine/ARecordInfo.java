/*
 * Serializable description of an audio recording setup (mode, format code, channel count,
 * frequency and frame size), with public fields and matching getters.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.io.Serializable;

public final class ARecordInfo implements Serializable {
    public int channels = 0;
    public int format = 0;
    public int frameSize = 0;
    public int frequency = 0;
    /**
     * With the no-arg constructor, every int field stays zero and mode stays INVALID.
     */
    public AudioMode mode = AudioMode.INVALID;

    public ARecordInfo() {
    }

    /**
     * The positional order is mode, format, channels, frequency, frameSize, which differs from
     * AFrame's constructor order.
     */
    public ARecordInfo(AudioMode mode, int format, int channels, int frequency, int frameSize) {
        this.mode = mode;
        this.format = format;
        this.channels = channels;
        this.frequency = frequency;
        this.frameSize = frameSize;
    }

    public int getChannels() {
        return this.channels;
    }

    public int getFormat() {
        return this.format;
    }

    public int getFrameSize() {
        return this.frameSize;
    }

    public int getFrequency() {
        return this.frequency;
    }

    public AudioMode getMode() {
        return this.mode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ARecordInfo{mode=");
        builder.append(this.mode);
        builder.append(",format=");
        builder.append(this.format);
        builder.append(",channels=");
        builder.append(this.channels);
        builder.append(",frequency=");
        builder.append(this.frequency);
        builder.append(",frameSize=");
        builder.append(this.frameSize);
        builder.append("}");
        return builder.toString();
    }
}
