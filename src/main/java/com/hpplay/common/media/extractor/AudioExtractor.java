/*
 * Opens a file with MediaExtractor, selects the first track whose MIME type begins with "audio/",
 * and reads that track's samples one at a time. Each read stores the sample's time and flags, then
 * advances. seek jumps to the previous sync sample, and stop releases the extractor.
 */
package com.hpplay.common.media.extractor;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.hpplay.common.logcollector.LePlayLog;

import java.nio.ByteBuffer;

/**
 * Extracts the first audio track of a file through MediaExtractor.
 */
public class AudioExtractor implements IExtractor {
    private static final String TAG = "AudioExtractor";
    private MediaExtractor mExtractor;
    private int mTrackIndex = -1;
    private MediaFormat mFormat;
    private long mCurSampleTime;
    private int mCurSampleFlag;

    /**
     * If opening fails or no audio track exists, mTrackIndex stays -1 and mFormat stays null, so
     * getFormat returns null and readBuffer returns -1.
     */
    public AudioExtractor(String filePath) {
        mExtractor = new MediaExtractor();
        try {
            mExtractor.setDataSource(filePath);
            for (int i = 0; i < mExtractor.getTrackCount(); i++) {
                MediaFormat format = mExtractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    mTrackIndex = i;
                    mFormat = format;
                    mExtractor.selectTrack(i);
                    break;
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public MediaFormat getFormat() {
        return mFormat;
    }

    @Override
    public int readBuffer(ByteBuffer byteBuffer) {
        if (mTrackIndex < 0) {
            return -1;
        }
        byteBuffer.clear();
        int size = mExtractor.readSampleData(byteBuffer, 0);
        if (size < 0) {
            return -1;
        }
        // Time and flags are read before advance, so they describe the sample just copied;
        // BaseDecoder queues that sample with this time stamp.
        mCurSampleTime = mExtractor.getSampleTime();
        mCurSampleFlag = mExtractor.getSampleFlags();
        mExtractor.advance();
        return size;
    }

    @Override
    public long getCurrentTimestamp() {
        return mCurSampleTime;
    }

    @Override
    public int getSampleFlag() {
        return mCurSampleFlag;
    }

    @Override
    public long seek(long pos) {
        // The time of the sample that is now current is returned, which can lie before pos.
        mExtractor.seekTo(pos, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        return mExtractor.getSampleTime();
    }

    @Override
    public void stop() {
        // The MediaExtractor cannot be used after this.
        mExtractor.release();
    }
}
