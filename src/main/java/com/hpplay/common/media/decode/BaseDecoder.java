/*
 * Runs one MediaCodec decode session for a single track on whichever thread calls run. The
 * subclass picks the track through initExtractor, and init builds and starts a codec for that
 * track's MIME type. Each loop pass feeds at most one sample in, pulls at most one buffer out, and
 * hands it to the listener. The loop runs until end of stream, stop, an exception or an interrupt,
 * and release then frees the codec and extractor. The volatile mState and mIsRunning fields are
 * shared with the control methods, and mLock parks the loop while it is not START or DECODING.
 */
package com.hpplay.common.media.decode;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.media.extractor.IExtractor;

import java.nio.ByteBuffer;

/**
 * Decodes one track with MediaCodec on the thread that runs it: samples from the extractor that
 * the subclass supplies go in, each decoded frame goes to the listener's decodeOneFrame.
 * pause/resume/stop/seek may be called from other threads.
 */
public abstract class BaseDecoder implements IDecoder {
    private static final String TAG = "BaseDecoder";
    /**
     * The 10 ms dequeue timeout keeps each pass short, so the loop re-checks mIsRunning, the state
     * and interrupts often.
     */
    private static final long TIMEOUT_US = 10_000;

    private final String mFilePath;
    private final Object mLock = new Object();
    /**
     * Cleared by stop, by release, or by an interrupt while waiting; any of these ends the loop.
     */
    private volatile boolean mIsRunning = true;
    /**
     * Moves from STOP to START in run, to DECODING on the first output buffer, between PAUSE and
     * DECODING through pause/resume, and to FINISH at end of stream.
     */
    private volatile DecodeState mState = DecodeState.STOP;
    private IExtractor mExtractor;
    private MediaCodec mCodec;
    private MediaFormat mOutputFormat;
    private IDecoderStateListener mStateListener;
    /**
     * Once the end-of-stream input has been queued, later passes only drain output.
     */
    private boolean mIsEOS;
    /**
     * Reused for every dequeue; the end-of-stream check below reads the flags left by the latest
     * dequeue.
     */
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    public BaseDecoder(String filePath) {
        mFilePath = filePath;
    }

    /**
     * The extractor of the track this decoder handles.
     */
    protected abstract IExtractor initExtractor(String filePath);

    @Override
    public void run() {
        // Only STOP becomes START, so a decoder paused before run starts out waiting.
        if (mState == DecodeState.STOP) {
            mState = DecodeState.START;
        }
        if (mStateListener != null) {
            mStateListener.decoderPrepare(this);
        }
        // On failure init has already reported decoderError and released everything, and this
        // early return skips the finally below.
        if (!init()) {
            return;
        }
        LePlayLog.i(TAG, "start decode " + mFilePath);
        try {
            while (mIsRunning) {
                // PAUSE, STOP and FINISH all park here until resume or stop notifies mLock.
                if (mState != DecodeState.START && mState != DecodeState.DECODING) {
                    waitDecode();
                    continue;
                }
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                if (!mIsEOS) {
                    mIsEOS = pushBufferToDecoder();
                }
                // Output is pulled on every pass, even when no input buffer was free, so the codec
                // keeps draining.
                int index = pullBufferFromDecoder();
                if (index >= 0) {
                    if (mState == DecodeState.START) {
                        mState = DecodeState.DECODING;
                        if (mStateListener != null) {
                            mStateListener.decoderRunning(this);
                        }
                    }
                    Frame frame = new Frame();
                    frame.buffer = mCodec.getOutputBuffer(index);
                    frame.setBufferInfo(mBufferInfo);
                    if (mStateListener != null && frame.buffer != null) {
                        mStateListener.decodeOneFrame(this, frame);
                    }
                    // The buffer goes back to the codec right after the callback, without
                    // rendering, so the listener must copy any bytes it keeps.
                    mCodec.releaseOutputBuffer(index, false);
                }
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    LePlayLog.i(TAG, "decode end of stream");
                    mState = DecodeState.FINISH;
                    if (mStateListener != null) {
                        mStateListener.decoderFinish(this);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            if (mStateListener != null) {
                mStateListener.decoderError(this, e.getMessage());
            }
        } finally {
            // Runs after a normal end, an exception or a stop, so the codec and extractor are
            // freed on every exit once init has succeeded.
            release();
        }
    }

    private boolean init() {
        try {
            mExtractor = initExtractor(mFilePath);
            MediaFormat format = mExtractor == null ? null : mExtractor.getFormat();
            if (format == null) {
                throw new IllegalStateException("no track to decode in " + mFilePath);
            }
            // The decoder is chosen by the track's MIME type and configured with no surface, so
            // frames come out as ByteBuffers.
            mCodec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            mCodec.configure(format, null, null, 0);
            mCodec.start();
            // Until the codec reports INFO_OUTPUT_FORMAT_CHANGED, getMediaFormat returns the
            // track's input format.
            mOutputFormat = format;
            if (mStateListener != null) {
                mStateListener.decoderInitSuccess(this);
            }
            return true;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            if (mStateListener != null) {
                mStateListener.decoderError(this, "init decoder failed: " + e.getMessage());
            }
            // A partly built codec is freed here because run returns before its try block and so
            // skips its finally.
            release();
            return false;
        }
    }

    /**
     * Feeds one sample; returns true once the end of the track has been queued.
     */
    private boolean pushBufferToDecoder() {
        int inputIndex = mCodec.dequeueInputBuffer(TIMEOUT_US);
        // No input buffer was free within the timeout, so this pass queues nothing and the next
        // pass tries again.
        if (inputIndex < 0) {
            return false;
        }
        ByteBuffer inputBuffer = mCodec.getInputBuffer(inputIndex);
        // A null input buffer is treated like the end of the track.
        int size = inputBuffer == null ? -1 : mExtractor.readBuffer(inputBuffer);
        if (size < 0) {
            // An empty buffer carrying the end-of-stream flag lets the codec flush its remaining
            // frames, and the last output then carries the same flag.
            mCodec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return true;
        }
        mCodec.queueInputBuffer(inputIndex, 0, size, mExtractor.getCurrentTimestamp(), 0);
        return false;
    }

    private int pullBufferFromDecoder() {
        int index = mCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
        // This value is negative, so run does not treat it as a frame; only the new format is
        // recorded.
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            mOutputFormat = mCodec.getOutputFormat();
        }
        return index;
    }

    private void waitDecode() {
        try {
            // Reported once on each round of waiting while paused.
            if (mState == DecodeState.PAUSE && mStateListener != null) {
                mStateListener.decoderPause(this);
            }
            synchronized (mLock) {
                // resume and stop change the state before they take mLock to notify, so checking
                // the state inside the lock means their wake-up cannot fall between this check and
                // wait.
                if (mIsRunning && mState != DecodeState.START && mState != DecodeState.DECODING) {
                    mLock.wait();
                }
            }
        } catch (InterruptedException e) {
            // An interrupt ends the loop by clearing mIsRunning.
            mIsRunning = false;
        }
    }

    private void notifyDecode() {
        synchronized (mLock) {
            mLock.notifyAll();
        }
    }

    @Override
    public void pause() {
        // Takes effect when the loop next checks the state, after it finishes its current pass.
        mState = DecodeState.PAUSE;
    }

    @Override
    public void resume() {
        // Goes straight to DECODING, so decoderRunning is not reported again.
        mState = DecodeState.DECODING;
        notifyDecode();
    }

    @Override
    public void stop() {
        // Clears mIsRunning and wakes a waiting loop, so run exits and releases.
        mState = DecodeState.STOP;
        mIsRunning = false;
        notifyDecode();
    }

    @Override
    public long seek(long pos) {
        IExtractor extractor = mExtractor;
        // Reads the field once, so the null check and the call use the same extractor; before init
        // or after release the result is 0.
        return extractor == null ? 0 : extractor.seek(pos);
    }

    @Override
    public boolean isDecoding() {
        return mState == DecodeState.DECODING;
    }

    @Override
    public boolean isStop() {
        return mState == DecodeState.STOP;
    }

    @Override
    public MediaFormat getMediaFormat() {
        // Null until init succeeds; after that it is the input format or the codec's latest output
        // format.
        return mOutputFormat;
    }

    @Override
    public void setStateListener(IDecoderStateListener l) {
        mStateListener = l;
    }

    /**
     * Synchronized, and it nulls each resource it frees, so a repeated call skips the codec and
     * extractor; decoderDestroy is still reported each time.
     */
    @Override
    public synchronized void release() {
        try {
            mIsRunning = false;
            if (mCodec != null) {
                mCodec.stop();
                mCodec.release();
                mCodec = null;
            }
            if (mExtractor != null) {
                mExtractor.stop();
                mExtractor = null;
            }
            if (mStateListener != null) {
                mStateListener.decoderDestroy(this);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }
}
