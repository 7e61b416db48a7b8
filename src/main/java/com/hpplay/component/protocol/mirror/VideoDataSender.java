/*
 * Carries encoded video frames from a producer to a VideoSender on its own thread. putVideoData
 * queues each frame and wakes run(), which takes frames one at a time under idleLock, marks a
 * write as in progress and passes the frame to the sender. An oversize frame counts toward a drop
 * streak that limits key-frame requests. A preempted write is skipped. After a successful write on
 * channel type 2, the BitrateController is told the queue depth. stopTask and stopAndDetach end
 * the loop, and channelOwned decides whether the sender is preempted and released on the way out.
 * awaitSendIdle lets another thread wait until nothing is queued or being written.
 */
package com.hpplay.component.protocol.mirror;

import com.hpplay.component.common.protocol.IMirrorStateListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.protocol.mirror.sender.BitrateController;
import com.hpplay.component.protocol.mirror.sender.VideoSender;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoDataSender extends Thread {
    private static final String LOG_TAG = "VideoDataSender";
    // IDR requests after oversize drops: at most one per 500ms, none after 5 consecutive drops.
    private static final long MIN_IDR_INTERVAL_MS = 500L;
    private static final int MAX_CONSECUTIVE_DROPS = 5;
    private volatile boolean stopped;
    /**
     * Set when run starts and again just before each write; isStalled and getSendDelay measure
     * from it only while frames are waiting.
     */
    private volatile long lastSendTime;
    /** True while a frame is being written by the sender; checked by awaitSendIdle(). */
    private volatile boolean inSend;
    /** When false, stopping neither preempts nor releases the shared sender. */
    private volatile boolean channelOwned = true;
    private VideoSender sender;
    private IMirrorStateListener listener;
    /**
     * Capacity 2400: when full, offer in putVideoData returns false and the frame is not queued.
     */
    private final BlockingQueue<ByteBuffer> videoQueue = new LinkedBlockingQueue<>(2400);
    /** Guards taking a frame together with setting inSend, and the idle check in awaitSendIdle. */
    private final Object idleLock = new Object();
    /**
     * Threshold handed to bitrateController.onDataQueued for type-2 channels and printed in the
     * pause log.
     */
    private static final int MAX_DATA_CUMULATION = 120;
    private BitrateController bitrateController;
    /**
     * Starting at 0 lets the first oversize drop pass the 500 ms interval check; both fields are
     * only touched from the sending thread.
     */
    private long lastIdrRequestTime = 0L;
    private int consecutiveDrops = 0;

    /**
     * Reports how many frames were waiting when called, 0 for an empty queue.
     */
    public int clearQueue() {
        if (videoQueue == null) return 0;
        int dropped = videoQueue.size();
        if (dropped > 0) videoQueue.clear();
        return dropped;
    }

    /**
     * Worked example: drops at t=1000, 1200 and 1600 ms request a key frame at 1000, are
     * rate-limited at 1200 (200 ms gap) and request again at 1600. From the sixth drop in a row
     * on, no request is made until a successful write resets the streak. The time is recorded only
     * when a request actually reaches a listener.
     */
    private void onOversizeFrame(VideoSender.OversizeFrameException e) {
        consecutiveDrops++;
        long now = System.currentTimeMillis();
        boolean requestIdr = consecutiveDrops <= MAX_CONSECUTIVE_DROPS
                && (now - lastIdrRequestTime) >= MIN_IDR_INTERVAL_MS;
        CLog.w(LOG_TAG, "SRT oversize frame dropped: " + e.actualSize + "B > cap " + e.limitSize + "B"
                + ", consecutive=" + consecutiveDrops
                + (requestIdr ? ", requesting IDR"
                : consecutiveDrops > MAX_CONSECUTIVE_DROPS ? ", in cooldown (no IDR)"
                : ", rate-limited (no IDR)"));
        if (requestIdr && listener != null) {
            listener.onRequestKeyFrame();
            lastIdrRequestTime = now;
        }
    }

    /**
     * Publishes the sender's channel type to the shared MirrorChannelBase instance; needUseRCCount
     * is passed straight to the BitrateController.
     */
    public VideoDataSender(VideoSender sender, IMirrorStateListener listener, int needUseRCCount) {
        setName(LOG_TAG);
        this.sender = sender;
        this.listener = listener;
        MirrorChannelBase.getInstance().setChannelType(this.sender.getChannelType());
        bitrateController = new BitrateController(listener, needUseRCCount);
    }

    /**
     * Called after every successful write; it logs a recovery only when at least one drop preceded
     * it.
     */
    private void clearDropStreak() {
        if (consecutiveDrops > 0) {
            CLog.i(LOG_TAG, "SRT oversize recovery after " + consecutiveDrops + " consecutive drops");
            consecutiveDrops = 0;
        }
    }

    public boolean isRateControlIdle() {
        if (bitrateController == null) {
            return true;
        }
        return bitrateController.isIdle();
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * True only when frames are waiting and no write has started for more than 50,000 ms.
     */
    public boolean isStalled() {
        return !videoQueue.isEmpty() && (System.currentTimeMillis() - lastSendTime) > 50000;
    }

    /**
     * Setting stopped makes the run loop exit at its next check and makes putVideoData ignore new
     * frames. The interrupt breaks idleLock.wait with an InterruptedException, which run's outer
     * catch absorbs without onBroken because stopped is already true. Nulling listener also
     * silences the forwarding listener installed by setAutoBitrate.
     */
    public synchronized void stopTask() {
        stopped = true;
        // Only the channel owner preempts a write in progress on the sender.
        if (channelOwned && sender != null) {
            sender.interruptQuicSend();
        }
        // Also interrupt this thread, in case it is blocked elsewhere
        // (videoQueue.take, ...).
        interrupt();
        CLog.i(LOG_TAG, "  send data  ------------>  stopTask ");
        listener = null;
    }

    /**
     * Stops this thread without preempting or releasing the sender, which
     * stays with the caller.
     */
    public synchronized void stopAndDetach() {
        // Cleared before stopTask so that stopTask skips interruptQuicSend and run's exit path
        // skips sender.release.
        channelOwned = false;
        stopTask();
    }

    @Override
    public void run() {
        try {
            lastSendTime = System.currentTimeMillis();
            while (!stopped) {
                ByteBuffer takeData;
                // Taking the frame and raising inSend inside one idleLock block means
                // awaitSendIdle never sees an empty queue with inSend false while a frame sits
                // between poll and write.
                synchronized (idleLock) {
                    // Loops on poll so a wakeup that finds nothing goes back to waiting;
                    // putVideoData's notifyAll ends the wait.
                    while ((takeData = videoQueue.poll()) == null) {
                        idleLock.wait();
                    }
                    inSend = true;
                }
                ((Buffer) takeData).rewind();
                lastSendTime = System.currentTimeMillis();
                try {
                    inSend = true;
                    sender.sendData(takeData);
                    clearDropStreak();
                } catch (VideoSender.OversizeFrameException oversize) {
                    onOversizeFrame(oversize);
                    // The dropped frame skips the bitrate bookkeeping below.
                    continue;
                } catch (VideoSender.PreemptedWriteException preempted) {
                    // The write was preempted by a reconnect; not a link failure,
                    // so skip the bitrate housekeeping and take the next frame.
                    CLog.i(LOG_TAG, "[SRT-LATENCY] in-flight write preempted by reconnect commit, continue on new channel");
                    continue;
                } finally {
                    // Runs for every outcome, including an exception that escapes to the outer
                    // catch.
                    inSend = false;
                }
                try {
                    // Type 2 reports the remaining queue depth after every write. Other types,
                    // including 5, fall to the second branch, which fires only when the controller
                    // is idle and the queue is empty.
                    boolean needSleep = sender.getChannelType() == 5;
                    if (bitrateController != null && !needSleep && sender.getChannelType() == 2) {
                        bitrateController.onDataSent(videoQueue.size());
                    } else if (bitrateController != null && bitrateController.isIdle() && videoQueue.size() == 0) {
                        bitrateController.onQueueDrained();
                    }
                } catch (Exception e) {
                    CLog.w(LOG_TAG, e);
                    break;
                }
            }
        } catch (Exception e) {
            CLog.w(LOG_TAG, e);
            if (listener != null && (!stopped)) {
                listener.onBroken();
            }
        }
        // Nulling sender afterwards keeps this cleanup from repeating; the sender is released only
        // when this object owns the channel.
        if (sender != null) {
            videoQueue.clear();
            // Only the channel owner releases the sender.
            if (channelOwned) sender.release();
            sender = null;
        }
        // sender is null by now, so this only marks the thread stopped, interrupts it, logs and
        // clears the listener.
        stopTask();
    }

    /**
     * On channel type 2 the flag goes to the BitrateController. On other types, true installs a
     * listener on the sender that forwards bitrate, frame rate, encoder reset, pause, resume and
     * resolution to the current listener and ignores the other callbacks. false on those types
     * installs nothing.
     */
    public void setAutoBitrate(boolean autoBitrate) {
        boolean isTCP = sender.getChannelType() == 2;
        if (bitrateController != null && isTCP) {
            bitrateController.setAutoBitrate(autoBitrate);
        }
        CLog.i(LOG_TAG, "setAutoBitrate " + autoBitrate + " isTcpControl" + isTCP);
        //自适应
        if (autoBitrate && (!isTCP)) {
            sender.applyMirrorStateListener(new IMirrorStateListener() {
                @Override
                public void onBitrateCallback(int bitRate) {
                    CLog.i(LOG_TAG, "onBitrateCallback :" + bitRate);
                    // Copied to a local so the null check and the call use the same reference even
                    // if stopTask clears the field in between.
                    IMirrorStateListener current = listener;
                    if (current != null) {
                        current.onBitrateCallback(bitRate);
                    }
                }

                @Override
                public void onFrameCallback(int framRate) {
                    CLog.i(LOG_TAG, "onFrameCallback :" + framRate);
                    IMirrorStateListener current = listener;
                    if (current != null) {
                        current.onFrameCallback(framRate);
                    }
                }

                @Override
                public void onNetStateChange(int state) {

                }

                @Override
                public boolean onNetworkPoor() {
                    return false;
                }

                @Override
                public void onError(int what, String msg) {

                }

                @Override
                public void resetEncoder() {
                    IMirrorStateListener current = listener;
                    if (current != null) current.resetEncoder();
                }

                @Override
                public void resetEncoder(String type, int width, int height) {
                }

                @Override
                public void onPauseEncode() {
                    CLog.i(LOG_TAG, "onPauseEncode before size:" + videoQueue.size() + "MAX_DATA_CUMULATION:" + MAX_DATA_CUMULATION + " hashcode " + VideoDataSender.this.hashCode());
                    IMirrorStateListener current = listener;
                    if (current != null) current.onPauseEncode();
                }

                @Override
                public void onResumeEncode() {
                    IMirrorStateListener current = listener;
                    if (current != null) current.onResumeEncode();
                }

                @Override
                public void onMirrorModeCallback(String modeTo) {

                }

                @Override
                public void onInfo(int what) {

                }

                @Override
                public void onBroken() {

                }

                @Override
                public void onRequestKeyFrame() {

                }

                @Override
                public void onResolutionCallback(int width, int height) {
                    IMirrorStateListener current = listener;
                    if (current != null) {
                        current.onResolutionCallback(width, height);
                    }
                }

                @Override
                public void onSinkPrepared(int width, int height, int pts, int codec, String udn, int role) {
                }

                @Override
                public void onSinkStop(String userName, int code) {
                }

                @Override
                public void onSinkConsumeAbility(int streamType, int rate, int accept) {
                }
            });
        }
    }

    /**
     * Milliseconds since the last write began, but only while frames are queued; 0 when the queue
     * is empty.
     */
    public int getSendDelay() {
        if (!videoQueue.isEmpty()) {
            return (int) (System.currentTimeMillis() - lastSendTime);
        }
        return 0;
    }

    /**
     * offer does not block, and frames arriving after a stop are ignored. The notifyAll under
     * idleLock wakes run; type-2 channels then report the depth against the 120-frame threshold.
     */
    public void putVideoData(ByteBuffer frame) {
        try {
            if (!stopped) {
                videoQueue.offer(frame);
                synchronized (idleLock) {
                    idleLock.notifyAll();
                }
                if (bitrateController != null) {
                    if (200 < videoQueue.size()) {
                        CLog.i(LOG_TAG, "====putVideoData=====size " + videoQueue.size() + "    hascode " + hashCode() + " type:%d" + sender.getChannelType());
                    }
                    if (sender.getChannelType() == 2) {
                        bitrateController.onDataQueued(videoQueue.size(), MAX_DATA_CUMULATION);
                    }
                }
            }
        } catch (Exception e) {
            CLog.w(LOG_TAG, e);
        }
    }

    /**
     * Waits until the queue is empty and no write is in progress, or the timeout elapses.
     */
    public boolean awaitSendIdle(long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < deadline) {
            synchronized (idleLock) {
                if (videoQueue.isEmpty() && !inSend) return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        CLog.w(LOG_TAG, "[SRT-LATENCY] awaitSendIdle timeout, queue=" + videoQueue.size() + " inSend=" + inSend);
        return false;
    }
}
