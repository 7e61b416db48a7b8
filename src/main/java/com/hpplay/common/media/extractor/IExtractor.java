package com.hpplay.common.media.extractor;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Reads the encoded samples of one track of a media file.
 */
public interface IExtractor {

    /**
     * Format of the selected track, or null when the file has no such track.
     */
    MediaFormat getFormat();

    /**
     * Reads the next sample into byteBuffer; returns its size, or a negative value at the end.
     */
    int readBuffer(ByteBuffer byteBuffer);

    /**
     * Time stamp (microseconds) of the sample that readBuffer read last.
     */
    long getCurrentTimestamp();

    int getSampleFlag();

    /**
     * Moves to the sync sample at or before pos (microseconds) and returns its time stamp.
     */
    long seek(long pos);

    void stop();
}
