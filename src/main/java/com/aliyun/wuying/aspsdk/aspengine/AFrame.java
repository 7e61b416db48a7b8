/*
 * Serializable holder for one audio frame: the byte buffer and its size, an mmTime stamp, the
 * sample frequency, the channel count, a format code and an AudioMode. Every value is exposed both
 * as a public field and through a getter.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.io.Serializable;

public final class AFrame implements Serializable {
    public int channels = 0;
    public int format = 0;
    public int frequency = 0;
    public byte[] frame;
    /**
     * Stays INVALID until the full constructor runs or the field is assigned directly.
     */
    public AudioMode mode = AudioMode.INVALID;
    public int mmTime = 0;
    public int size = 0;

    public AFrame() {
    }

    /**
     * Arguments come in a different order from the field declarations; the array is stored by
     * reference, and size is kept apart from frame.length.
     */
    public AFrame(byte[] frame, int size, int mmTime, int frequency, AudioMode mode, int format, int channels) {
        this.frame = frame;
        this.size = size;
        this.mmTime = mmTime;
        this.frequency = frequency;
        this.mode = mode;
        this.format = format;
        this.channels = channels;
    }

    public int getChannels() {
        return this.channels;
    }

    public int getFormat() {
        return this.format;
    }

    public byte[] getFrame() {
        return this.frame;
    }

    public int getFrequency() {
        return this.frequency;
    }

    public int getMmTime() {
        return this.mmTime;
    }

    public AudioMode getMode() {
        return this.mode;
    }

    public int getSize() {
        return this.size;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AFrame{frame=");
        // Appends the array's identity string, not its bytes.
        builder.append(this.frame);
        builder.append(",size=");
        builder.append(this.size);
        builder.append(",mmTime=");
        builder.append(this.mmTime);
        builder.append(",frequency=");
        builder.append(this.frequency);
        builder.append(",mode=");
        builder.append(this.mode);
        builder.append(",format=");
        builder.append(this.format);
        builder.append(",channels=");
        builder.append(this.channels);
        builder.append("}");
        return builder.toString();
    }
}
