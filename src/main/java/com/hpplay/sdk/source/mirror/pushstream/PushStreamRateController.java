package com.hpplay.sdk.source.mirror.pushstream;

/**
 * Adapts the push stream to the link: a send queue that stays above the threshold lowers the
 * bitrate and frame rate step by step, and pauses encoding once it is nearly full; a drained
 * queue resumes encoding and climbs back to the start values.
 */
public class PushStreamRateController {
    static final int MAX_BITRATE = 12 * 1024 * 1024;
    static final int MIN_BITRATE = 1024 * 1024;
    static final int MIN_FRAME_RATE = 15;
    private static final int PAUSE_QUEUE_SIZE = 200;
    private static final int RESUME_QUEUE_SIZE = 10;
    private static final int STEPS_BEFORE_CHANGE = 30;

    private final PushStreamCallback callback;
    private final int maxFrameRate;
    private boolean adjustEnabled;
    private int bitrate = MAX_BITRATE;
    private int frameRate;
    private boolean paused;
    private int overCount;
    private int underCount;

    public PushStreamRateController(PushStreamCallback callback, int frameRate) {
        this.callback = callback;
        this.maxFrameRate = frameRate <= 0 ? 30 : frameRate;
        this.frameRate = this.maxFrameRate;
    }

    public void setAdjustEnabled(boolean enabled) {
        adjustEnabled = enabled;
    }

    /** Called after a chunk was queued, with the queue's size and the size it should stay under. */
    public synchronized void onQueueChanged(int size, int threshold) {
        if (!adjustEnabled || callback == null) {
            return;
        }
        if (size >= PAUSE_QUEUE_SIZE && !paused) {
            paused = true;
            callback.onPauseEncode();
            return;
        }
        if (size > threshold) {
            underCount = 0;
            if (++overCount >= STEPS_BEFORE_CHANGE) {
                overCount = 0;
                lower();
            }
        } else {
            overCount = 0;
        }
    }

    /** Called after a chunk was sent, with what is left in the queue. */
    public synchronized void onQueueConsumed(int size) {
        if (!adjustEnabled || callback == null) {
            return;
        }
        if (paused && size <= RESUME_QUEUE_SIZE) {
            paused = false;
            callback.onResumeEncode();
        }
        if (size <= RESUME_QUEUE_SIZE) {
            if (++underCount >= STEPS_BEFORE_CHANGE * 4) {
                underCount = 0;
                raise();
            }
        } else {
            underCount = 0;
        }
    }

    private void lower() {
        if (bitrate > MIN_BITRATE) {
            bitrate = Math.max(MIN_BITRATE, bitrate * 3 / 4);
            callback.onBitrateCallback(bitrate);
        } else if (frameRate > MIN_FRAME_RATE) {
            frameRate = Math.max(MIN_FRAME_RATE, frameRate - 5);
            callback.onFrameCallback(frameRate);
        } else {
            callback.onNetStateChange(1);
        }
    }

    private void raise() {
        if (frameRate < maxFrameRate) {
            frameRate = Math.min(maxFrameRate, frameRate + 5);
            callback.onFrameCallback(frameRate);
        } else if (bitrate < MAX_BITRATE) {
            bitrate = Math.min(MAX_BITRATE, bitrate * 4 / 3);
            callback.onBitrateCallback(bitrate);
            if (bitrate == MAX_BITRATE) {
                callback.onNetStateChange(0);
            }
        }
    }

    int getBitrate() {
        return bitrate;
    }

    int getFrameRate() {
        return frameRate;
    }

    boolean isPaused() {
        return paused;
    }
}
