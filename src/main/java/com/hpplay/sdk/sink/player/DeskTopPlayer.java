/*
 * Bridges desktop capture frames delivered by the SDK's desktop controller into MirrorPlayer
 * instances for decoding and display. start registers iFrameCallback and starts custom rendering;
 * the callback copies each video buffer, splits frames of type 7 at their third start code, and
 * queues FrameBean objects on mVideoFrameList. A render thread per stream polls its queue and
 * hands each item to the matching player with the current session ID, so items taken while
 * mSessionID is empty are dropped. Audio follows the same queue-and-thread pattern, repacking
 * input into 1920-byte blocks. Listeners, play info and the surface are forwarded to whichever
 * players are non-null.
 */
package com.hpplay.sdk.sink.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import com.bytedance.sdk.commonsdk.biz.proguard.frame.FrameDispatcher;
import com.hpplay.sdk.source.api.LeTalkSourceSDK;
import com.hpplay.sdk.source.common.mpi.desktop.IDeskTopController;
import com.hpplay.sdk.source.common.mpi.meeting.callback.IFrameCallback;
import com.hpplay.sdk.source.common.player.IMirrorPlayer;
import com.hpplay.sdk.source.common.player.PlayInfo;
import com.hpplay.sdk.source.log.AutoTestLog;
import com.hpplay.sdk.source.log.SourceLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

public class DeskTopPlayer implements IMirrorPlayer {
    private static final String TAG = "DeskTopPlayer";
    private static final String videoPath = "/sdcard/desk.h264";

    /**
     * Microsecond step added to the synthetic presentation time for each video frame that arrives
     * without a timestamp; 33000 µs is about 30 frames per second.
     */
    private static final int TIMEOUT_US = 33000;
    /**
     * When true, writeFile appends every raw video frame to videoPath and stopVideo closes that
     * stream.
     */
    private boolean isSaveLocal = false;
    private OutputStream mVideoStream = null;
    private Context mContext;
    private IDeskTopController mIDeskTopController;
    /**
     * Wall-clock millis of the last periodic frame log; onVideoFrameCallback logs at most once per
     * 10 seconds.
     */
    private Long mVideoCallbackTime = 0L;
    /**
     * Filled on the controller's callback thread and drained by mVideoThread; the default
     * LinkedBlockingQueue is effectively unbounded, so frames pile up if the player falls behind.
     */
    private LinkedBlockingQueue<FrameBean> mVideoFrameList = new LinkedBlockingQueue<>();

    /**
     * Staging area for a partial audio block; 2 * 960 gives 1920-byte blocks, and receiveAudio
     * carries leftover bytes here between calls.
     */
    private ByteBuffer mAudioBuffer = ByteBuffer.allocate(2 * 960);
    private LinkedBlockingQueue<byte[]> mAudioFrameList = new LinkedBlockingQueue<>();
    private MirrorPlayer mAudioPlayer;
    /**
     * Volatile because the render loops read these flags on their own threads while start, stop
     * and restart change them from the caller's thread.
     */
    private volatile boolean isStartVideo = false;
    private volatile boolean isStartAudio = false;
    private Thread mVideoThread;
    private Thread mAudioThread;
    private String mSessionID;
    /**
     * Set after the first successful split of a type-7 frame; until then onVideoFrameCallback
     * discards every other video frame.
     */
    private boolean hasFirstSpspps = false;
    /**
     * Only guards a one-time log line in onVideoFrameCallback.
     */
    private boolean hasRequireSpspps = false;
    /**
     * Synthetic timestamp counter in microseconds, used only when the callback supplies a negative
     * timestamp.
     */
    int mPresentationTimeUs = 0;
    private MirrorPlayer mVideoPlayer;
    /**
     * Sum of video callback sizes in bytes since the last resetMirrorData, exposed by
     * getMirrorData.
     */
    private long mMirrorDataCount = 0;
    private int mDataReportFre = 60;

    /**
     * If the controller lookup throws, mIDeskTopController stays null and start and stop skip the controller calls.
     * The video player is registered with the SDK here and unregistered in stop.
     */
    public DeskTopPlayer(Context context) {
        SourceLog.i(TAG, "DeskTopPlayer");
        mContext = context;
        try {
            mIDeskTopController = LeTalkSourceSDK.getInstance().getDesktopController();
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        mVideoPlayer = new MirrorPlayer(mContext);
        LeTalkSourceSDK.getInstance().setDesktopMirrorPlayer(mVideoPlayer);
    }

    /**
     * Scans for start codes with CodecUtils.isHead, which yields a skip length or -1, and returns
     * the index where the third one begins. Returns 0 when fewer than three are found, which the
     * caller treats as no split. Example: heads at 0, 14 and 22 give 22.
     */
    private int findIPosition(byte[] vps) {
        SourceLog.i(TAG, "findIPosition " + Arrays.toString(vps));
        int count = 0;
        int i = 0;
        while (i < vps.length) {
            int offset = CodecUtils.isHead(vps, i);
            if (offset != -1) {
                count++;
                if (count == 3) {
                    SourceLog.i(TAG, "findIPosition " + i);
                    return i;
                }
                i += offset;
            } else {
                i++;
            }
        }
        SourceLog.w(TAG, "findIPosition failed \n" + Arrays.toString(vps));
        return 0;
    }

    private void onReceiveAudioFrame(String streamId, byte[] frame) {
        if (!isStartAudio) {
            SourceLog.i(TAG, "onReceiveAudioFrame,isStartAudio false");
            return;
        }
        try {
            receiveAudio(frame);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }

    /**
     * Repacks arbitrary-length input into 1920-byte blocks on mAudioFrameList, keeping any tail in
     * mAudioBuffer for the next call. Example: with 1000 bytes buffered (920 remaining) and a
     * 3000-byte frame, 920 bytes complete one block, count = 2080 / 1920 = 1 more block is cut at
     * offset 920, and the last 160 bytes stay buffered.
     */
    private void receiveAudio(byte[] frame) {
        byte[] tmp = new byte[frame.length];
        System.arraycopy(frame, 0, tmp, 0, frame.length);
        int positon = mAudioBuffer.remaining();
        // A frame exactly equal to the remaining space falls through, so the completed block is
        // flushed at once instead of being left full.
        if (frame.length < positon) {
            mAudioBuffer.put(tmp, 0, frame.length);
            return;
        }
        mAudioBuffer.put(tmp, 0, positon);
        mAudioBuffer.flip();
        byte[] one = new byte[mAudioBuffer.capacity()];
        mAudioBuffer.get(one);
        mAudioFrameList.offer(one);
        mAudioBuffer.clear();
        mAudioBuffer.rewind();
        int count = (frame.length - positon) / mAudioBuffer.capacity();
        for (int i = 0; i < count; i++) {
            mAudioBuffer.clear();
            mAudioBuffer.rewind();
            mAudioBuffer.put(tmp, positon, mAudioBuffer.capacity());
            positon += mAudioBuffer.capacity();
            mAudioBuffer.flip();
            byte[] frameTmp = new byte[mAudioBuffer.capacity()];
            mAudioBuffer.get(frameTmp);
            mAudioFrameList.offer(frameTmp);
            mAudioBuffer.clear();
            mAudioBuffer.rewind();
        }
        if (positon < frame.length) {
            mAudioBuffer.put(tmp, positon, frame.length - positon);
        }
    }

    /**
     * Returns early when already running or when there is no audio player; clearing the queue
     * first drops stale blocks from an earlier run.
     */
    private void startAudio() {
        if (isStartAudio || mAudioPlayer == null) {
            SourceLog.i(TAG, "startAudio,not started");
            return;
        }
        if (mAudioFrameList != null) {
            mAudioFrameList.clear();
        }
        isStartAudio = true;
        mAudioPlayer.prepare();
        mAudioPlayer.start();
        startAudioRender();
    }

    /**
     * Synchronized so concurrent restarts cannot both spawn threads; an existing render thread is
     * stopped by clearing isStartAudio and joined before the flag is raised again and a new thread
     * starts.
     */
    private synchronized void startAudioRender() {
        SourceLog.i(TAG, "startAudioRender");
        if (mAudioThread != null) {
            isStartAudio = false;
            try {
                if (mAudioThread.isAlive()) {
                    mAudioThread.join();
                }
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
            mAudioThread = null;
        }

        isStartAudio = true;
        mAudioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isStartAudio) {
                    // Sleeps 1 ms instead of blocking in take, so the loop keeps rechecking
                    // isStartAudio and can exit after stop without an interrupt.
                    if (mAudioFrameList.size() <= 0) {
                        try {
                            // release cpu
                            Thread.sleep(1);
                        } catch (Exception e) {

                        }
                        continue;
                    }
                    try {
                        byte[] data = mAudioFrameList.take();
                        // Blocks are discarded while the session ID is empty, for example after
                        // stop clears it.
                        if (data != null && mAudioPlayer != null && !TextUtils.isEmpty(mSessionID)) {
                            mAudioPlayer.setFrameData(mSessionID, FrameBean.MIMETYPE_AUDIO, data, data.length,
                                    -1);
                        } else {
                            SourceLog.i(TAG, "setFrameData audio ignore");
                        }
                    } catch (InterruptedException e) {
                        SourceLog.w(TAG, "startAudioRender Interrupted");
                    } catch (Exception e) {
                        SourceLog.w(TAG, e);
                    }
                }
                SourceLog.i(TAG, "startAudioRender mCloudMirrorThread run end");
            }
        });
        mAudioThread.start();
    }

    /**
     * Once stopVideo has cleared mVideoPlayer this returns early, so an instance cannot play video
     * again after stop.
     */
    private void startVideo() {
        if (isStartVideo || mVideoPlayer == null) {
            SourceLog.i(TAG, "startVideo,has started");
            return;
        }
        if (mVideoFrameList != null) {
            mVideoFrameList.clear();
        }
        isStartVideo = true;
        mVideoPlayer.prepare();
        mVideoPlayer.start();
        startVideoRender();
    }

    private synchronized void startVideoRender() {
        SourceLog.i(TAG, "startVideoRender ");
        // The byte count restarts with each new render thread.
        resetMirrorData();
        if (mVideoThread != null) {
            isStartVideo = false;
            try {
                if (mVideoThread.isAlive()) {
                    mVideoThread.join();
                }
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
            mVideoThread = null;
        }
        isStartVideo = true;
        mVideoThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isStartVideo) {
                    // Same polling pattern as the audio loop: a short sleep keeps isStartVideo
                    // checked without blocking forever in take.
                    if (mVideoFrameList.size() <= 0) {
                        try {
                            // release cpu
                            Thread.sleep(1);
                        } catch (Exception e) {

                        }
                        continue;
                    }
                    if (mVideoFrameList.size() > 0) {
                        try {
                            FrameBean data = mVideoFrameList.take();
                            // Items without a session ID are dropped; the player receives -1 as
                            // the last argument rather than data.pts.
                            if (data != null && data.frame != null && !TextUtils.isEmpty(mSessionID)) {
                                mVideoPlayer.setFrameData(mSessionID, FrameBean.MIMETYPE_VIDEO, data.frame,
                                        data.frame.length, -1);
                            }
                        } catch (Exception e) {
                            SourceLog.w(TAG, e);
                        }
                    }
                }
            }
        });
        mVideoThread.start();
    }

    /**
     * Clearing isStartAudio ends the render loop at its next check; the thread is not joined here,
     * so it may still be delivering a block while the player is stopped and released.
     */
    private void stopAudio() {
        if (mAudioPlayer != null) {
            isStartAudio = false;
            mAudioPlayer.stop();
            mAudioPlayer = null;
        }
    }

    /**
     * stopWriteFile runs whether or not a player existed, so a local dump is closed either way.
     */
    private void stopVideo() {
        if (mVideoPlayer != null) {
            isStartVideo = false;
            mVideoPlayer.stop();
            mVideoPlayer = null;
        }
        stopWriteFile();
    }

    private void stopWriteFile() {
        if (!isSaveLocal) {
            return;
        }
        if (mVideoStream != null) {
            try {
                mVideoStream.flush();
                mVideoStream.close();
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
            mVideoStream = null;
        }
    }

    /**
     * Opens the dump lazily on the first frame, deleting any existing file so each run starts
     * empty; if opening fails the frame is skipped and the next call tries again.
     */
    private void writeFile(byte[] data, int datalen) {
        if (!isSaveLocal) {
            return;
        }
        if (mVideoStream == null) {
            File cacheFile = new File(videoPath);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            try {
                cacheFile.createNewFile();
                mVideoStream = new FileOutputStream(cacheFile);
            } catch (Exception e) {
                SourceLog.w(TAG, e);
                return;
            }
        }
        try {
            SourceLog.i(TAG, "writeToFile datalen:" + datalen);
            mVideoStream.write(data, 0, datalen);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }

    public int getDataReportFre() {
        return mDataReportFre;
    }

    @Override
    public long[] getFps() {
        // Returns an empty array once stop has cleared the video player.
        return mVideoPlayer != null ? mVideoPlayer.getFps() : new long[0];
    }

    @Override
    public long getMirrorData() {
        return mMirrorDataCount;
    }

    public void resetMirrorData() {
        mMirrorDataCount = 0;
    }

    /**
     * Called from the frame callback with each video buffer size.
     */
    public void setMirrorData(int data) {
        mMirrorDataCount += data;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setOnBufferingUpdateListener(l);
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setOnCompletionListener(l);
        }
        // Completion and prepared listeners go to both players; the other listener types reach
        // only the video player.
        if (mAudioPlayer != null) {
            mAudioPlayer.setOnCompletionListener(l);
        }
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setOnErrorListener(l);
        }
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setOnInfoListener(l);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setOnPreparedListener(l);
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setOnPreparedListener(l);
        }
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setOnSeekCompleteListener(l);
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setOnVideoSizeChangedListener(l);
        }
    }

    @Override
    public void setPlayInfo(PlayInfo d) {
        if (d == null) {
            return;
        }
        // The session ID is stored first because both render loops discard data until it is
        // non-empty.
        mSessionID = d.sessionID;
        if (mVideoPlayer != null) {
            // The same PlayInfo object is modified in place, set to 31 for the video player and
            // then 35 for the audio player, so the caller's object ends with the last value
            // written.
            d.playerType = 31;
            mVideoPlayer.setPlayInfo(d);
        }
        if (mAudioPlayer != null) {
            d.playerType = 35;
            mAudioPlayer.setPlayInfo(d);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setSurface(surface);
        }
    }

    @Override
    public void start(String p1) {
        // Players and render threads start before the controller receives the callback, so the
        // queues are being drained when frames arrive. If the controller lookup failed in the
        // constructor, the players run but no frames are delivered.
        startVideo();
        startAudio();
        if (mIDeskTopController == null || mVideoPlayer == null) {
            SourceLog.w(TAG, "start,value is invalid");
            return;
        }
        SourceLog.w(TAG, "start,streamID:" + p1);
        mIDeskTopController.setFrameCallback(iFrameCallback);
        mIDeskTopController.startCustomRender();
    }

    /**
     * Custom rendering stops first so the callback stops filling the queue, then the players are
     * released. If the controller is null, only custom rendering is not stopped.
     */
    @Override
    public void stop(String p1) {
        AutoTestLog.i(AutoTestLog.AUTO_TEST_WR + " meeting stop");
        if (mIDeskTopController == null) {
            SourceLog.w(TAG, "stop,value is invalid");
        } else {
            mIDeskTopController.stopCustomRender();
        }
        stopVideo();
        stopAudio();
        // Clearing the session ID makes any render loop still running discard whatever it takes.
        mSessionID = null;
        LeTalkSourceSDK.getInstance().setDesktopMirrorPlayer(null);
    }

    /**
     * Receives frames from the desktop controller after start; video is queued here, while audio
     * format changes are forwarded to FrameDispatcher with this callback as the source.
     */
    private IFrameCallback iFrameCallback = new IFrameCallback() {
        @Override
        public void onAudioFormatChanged(int sampleRate, int channelCount, int bits) {
            FrameDispatcher.onAudioFormatChanged(this, sampleRate, channelCount, bits);
        }

        @Override
        public void onAudioFrameCallback(ByteBuffer frame, int size) {

        }

        @Override
        public void onVideoFrameCallback(ByteBuffer frame, int size, long timestamp) {
            // A negative timestamp is replaced by the synthetic counter, so successive such frames
            // get 0, 33000, 66000 µs and so on.
            if (timestamp < 0) {
                timestamp = mPresentationTimeUs;
                mPresentationTimeUs += TIMEOUT_US;
            }
            setMirrorData(size);
            // The buffer is copied into an array because only arrays are queued; frame.get
            // advances the buffer's position by size.
            byte[] data = new byte[size];
            frame.get(data);
            writeFile(data, size);
            int type = CodecUtils.getFrameType(data);
            if (System.currentTimeMillis() - mVideoCallbackTime >= 10 * 1000) {
                SourceLog.i(TAG, "onFrameCallback  " + size + "/" + type + "/" + mVideoFrameList.size() + "/" + timestamp);
                mVideoCallbackTime = System.currentTimeMillis();
            }
            // For frame type 7 the bytes before the third start code are queued as one FrameBean
            // and the rest as another, both with the same timestamp; a 5000-byte frame split at 22
            // yields 22 and 4978 bytes.
            if (type == 7) {
                int iPosition = findIPosition(data);//目前找到I帧位置开始解
                // A result of 0 means the split failed, so the frame falls through to the path
                // below.
                if (iPosition > 0) {
                    byte[] spspps = new byte[iPosition];
                    System.arraycopy(data, 0, spspps, 0, spspps.length);
                    FrameBean spsppsBean = new FrameBean();
                    spsppsBean.frame = spspps;
                    spsppsBean.pts = timestamp;
                    mVideoFrameList.offer(spsppsBean);

                    byte[] iframe = new byte[size - spspps.length];
                    System.arraycopy(data, iPosition, iframe, 0, iframe.length);
                    FrameBean iFrameBean = new FrameBean();
                    iFrameBean.frame = iframe;
                    iFrameBean.pts = timestamp;
                    mVideoFrameList.offer(iFrameBean);
                    if (!hasFirstSpspps) {
                        hasFirstSpspps = true;
                    }
                    return;
                }
            }
            // Until a type-7 frame has been split, every other frame is discarded, so decoding
            // begins at such a frame.
            if (!hasFirstSpspps) {
                if (!hasRequireSpspps) {
                    hasRequireSpspps = true;
                    SourceLog.i(TAG, "startVideoRender has to requireKeyFrame");
                }
                return;
            }
            // Any other frame is queued whole with its timestamp.
            FrameBean frameBean = new FrameBean();
            frameBean.frame = data;
            frameBean.pts = timestamp;
            mVideoFrameList.offer(frameBean);
        }
    };
}
