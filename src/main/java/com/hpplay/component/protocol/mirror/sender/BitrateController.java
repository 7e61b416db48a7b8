package com.hpplay.component.protocol.mirror.sender;

import com.hpplay.component.common.protocol.IMirrorStateListener;
import com.hpplay.component.common.utils.CLog;

/**
 * Rate control of a TCP mirror channel, from the depth of the send queue: a queue that keeps
 * growing steps the encoder's bitrate down, a queue past the cumulation limit pauses the encoder
 * until it drains, and a queue that keeps draining steps the bitrate back up.
 */
public class BitrateController {
    private static final String TAG = "BitrateController";
    /**
     * Encoder bitrates (bits/s), highest first.
     */
    static final int[] LEVELS = {8_000_000, 6_000_000, 4_000_000, 2_500_000, 1_500_000};
    /**
     * A queue deeper than this after a send counts as congested.
     */
    static final int CONGESTED_QUEUE_SIZE = 10;

    private final IMirrorStateListener listener;
    /**
     * How many congested (or drained) observations in a row change the level.
     */
    private final int needUseRCCount;
    private volatile boolean autoBitrate;
    private volatile boolean paused;
    private int level;
    private int congestedCount;
    private int drainedCount;

    public BitrateController(IMirrorStateListener listener, int needUseRCCount) {
        this.listener = listener;
        this.needUseRCCount = Math.max(1, needUseRCCount);
    }

    public void setAutoBitrate(boolean autoBitrate) {
        this.autoBitrate = autoBitrate;
    }

    /**
     * No encoder pause is in force.
     */
    public boolean isIdle() {
        return !paused;
    }

    public int getLevel() {
        return level;
    }

    /**
     * A frame was queued; size is the queue depth after it.
     */
    public synchronized void onDataQueued(int size, int maxCumulation) {
        if (!paused && size > maxCumulation) {
            paused = true;
            CLog.i(TAG, "queue " + size + " over " + maxCumulation + ", pause encoder");
            if (listener != null) {
                listener.onPauseEncode();
            }
        }
    }

    /**
     * A frame was sent; size is the queue depth left.
     */
    public synchronized void onDataSent(int size) {
        if (paused && size == 0) {
            paused = false;
            CLog.i(TAG, "queue drained, resume encoder");
            if (listener != null) {
                listener.onResumeEncode();
            }
        }
        if (size > CONGESTED_QUEUE_SIZE) {
            drainedCount = 0;
            if (++congestedCount >= needUseRCCount) {
                congestedCount = 0;
                changeLevel(level + 1);
            }
        } else if (size == 0) {
            onQueueDrained();
        }
    }

    /**
     * The queue is empty with no pause in force.
     */
    public synchronized void onQueueDrained() {
        congestedCount = 0;
        if (level > 0 && ++drainedCount >= needUseRCCount) {
            drainedCount = 0;
            changeLevel(level - 1);
        }
    }

    private void changeLevel(int newLevel) {
        if (!autoBitrate || newLevel < 0 || newLevel >= LEVELS.length || newLevel == level) {
            return;
        }
        level = newLevel;
        CLog.i(TAG, "bitrate level " + level + " -> " + LEVELS[level]);
        if (listener != null) {
            listener.onBitrateCallback(LEVELS[level]);
        }
    }
}
