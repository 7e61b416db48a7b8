/*
 * Records the screen into an MP4 file through a process-wide singleton that encoder threads reach
 * via getInstance. prepare resets state and sizes a latch to the expected track count.
 * setVideoFormat and setAudioFormat each add a track to a lazily created MediaMuxer writing to
 * path + ".tmp" and count the latch down. startMuxer waits on that latch, starts the muxer and the
 * per-track muxer threads, and from then on samples flow through writeVideoData and writeAudioData
 * into those threads' queues. release stops everything, finalizes the file, renames it to the
 * requested path and reports onStopRecord.
 */
package com.hpplay.component.screencapture.recorder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.SystemClock;

import com.hpplay.component.common.screencupture.IScreenRecordListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.glutils.RecordTextureController;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ScreenRecorder {

    public MediaMuxer muxer;

    public VideoMuxerThread videoMuxerThread;
    public AudioMuxerThread audioMuxerThread;
    public AACEncodeThread aacEncodeThread;
    public RecordTextureController textureDecoder;

    /**
     * Volatile because encoder threads read these flags; YuvEncodeThread checks isPaused for every
     * captured frame.
     */
    public volatile boolean started = false;
    public volatile boolean paused = false;

    /**
     * startTime and pauseStartTime are SystemClock.elapsedRealtime milliseconds. pausedDuration is
     * the sum of finished pauses in milliseconds, which YuvEncodeThread multiplies by 1000 to
     * shift its microsecond timestamps.
     */
    public long startTime;
    public volatile long pausedDuration;
    public long pauseStartTime;

    public volatile boolean recording;
    /**
     * Counted down once per added track; startMuxer waits for it to reach zero.
     */
    public CountDownLatch latch;

    public int trackCount;
    public boolean audioTrackAdded = false;

    public String path;
    public static ScreenRecorder instance;
    public IScreenRecordListener listener;

    public static synchronized ScreenRecorder getInstance() {
        if (instance == null) {
            instance = new ScreenRecorder();
        }
        return instance;
    }

    /**
     * 初始化对象
     */
    public void prepare(String filePath, int trackCount) {
        CLog.i("ScreenRecorder", "path:" + filePath + " trackCount:" + trackCount + " ");
        this.path = filePath;
        File tmpFile = new File(getTempPath());
        // The stale temp file and the final file are both deleted, so the muxer starts a fresh
        // file and the rename in release has a free target. If either deletion fails, error 211028
        // is sent and the method returns before any state is reset.
        if (tmpFile.exists() && !tmpFile.delete()) {
            if (listener != null) {
                listener.onError(211028, "tmp file delete fail");
            }
            return;
        }

        File file = new File(path);
        if (file.exists() && !file.delete()) {
            if (listener != null) {
                listener.onError(211028, "file delete fail");
            }
            return;
        }
        recording = true;
        started = false;
        paused = false;
        this.trackCount = trackCount;
        // A trackCount of 1 means video only and 2 means video plus audio. A count of 0 would let
        // startMuxer's await return at once.
        latch = new CountDownLatch(this.trackCount);
        CLog.i("ScreenRecorder", "file exists : " + file.exists());
    }

    public long getPausedDuration() {
        return pausedDuration;
    }

    public long getRecordedDuration() {
        // While paused, the value is frozen at the pause start. Example: start at 10,000, 2,000
        // already paused and now 20,000 gives 8,000 ms.
        if (paused) {
            return (pauseStartTime - startTime) - pausedDuration;
        } else {
            return (SystemClock.elapsedRealtime() - startTime) - pausedDuration;
        }
    }

    public final String getTempPath() {
        return path + ".tmp";
    }

    public boolean isAudioRequired() {
        CLog.i("ScreenRecorder", "isNeedRecordAudio mTrackCount:" + trackCount);
        // More than one track means an audio track is expected alongside video.
        return trackCount > 1;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStarted() {
        return started;
    }

    public void pauseRecord() {
        if (started && !paused) {
            // Only the start of the pause is stored here; resumeRecord adds its length to
            // pausedDuration.
            pauseStartTime = SystemClock.elapsedRealtime();
            paused = true;
            if (listener != null) {
                listener.onPauseRecord(path);
            }
        }
    }

    /**
     * 释放内存，音视频合并stop
     */
    public void release() {
        // Order matters here. Clearing recording first makes later format and video-write calls
        // return early. The muxer threads are stopped before muxer.stop so no sample is written
        // after the muxer stops, and muxer.release runs in finally even if stop throws.
        audioTrackAdded = false;
        started = false;
        paused = false;
        startTime = 0;
        pausedDuration = 0;
        pauseStartTime = 0;
        CLog.i("ScreenRecorder", "release ScreenRecorder ");
        recording = false;
        if (textureDecoder != null) {
            textureDecoder.release();
        }
        if (aacEncodeThread != null) {
            aacEncodeThread.release();
            aacEncodeThread = null;
        }
        CLog.i("ScreenRecorder", "ScreenRecorder stop");
        if (videoMuxerThread != null) {
            videoMuxerThread.stopMuxer();
            videoMuxerThread = null;
        }
        if (audioMuxerThread != null) {
            audioMuxerThread.stopMuxer();
            audioMuxerThread = null;
        }
        try {
            if (muxer != null) {
                muxer.stop();
            }
        } catch (Exception e) {
            CLog.w("ScreenRecorder", e);
        } finally {
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception e) {
                    CLog.w("ScreenRecorder", e);
                }
                muxer = null;
            }
        }
        if (path != null) {
            try {
                File tmpFile = new File(getTempPath());
                File newFile = new File(path);
                // The muxer wrote to path + ".tmp"; this moves the finished file to the requested
                // path.
                tmpFile.renameTo(newFile);
            } catch (Exception e) {
                CLog.w("ScreenRecorder", e);
            }
            if (listener != null) {
                listener.onStopRecord(path);
                // The listener is cleared, so each new recording needs setRecordListener again.
                this.listener = null;
            }
            // With path null, a second release skips the rename and the stop callback.
            path = null;
        }
    }

    public void resumeRecord() {
        if (started && paused) {
            // The guard skips accumulation when the pause start was cleared. Example: paused at
            // 50,000 and resumed at 53,000 adds 3,000 ms.
            if (pauseStartTime > 0) {
                pausedDuration += SystemClock.elapsedRealtime() - pauseStartTime;
                pauseStartTime = 0;
            }
            paused = false;
            if (listener != null) {
                listener.onResumeRecord(path);
            }
        }
    }

    public void startMuxer() {
        CLog.i("ScreenRecorder", "startMuxer");
        if (!recording) {
            return;
        }
        //计算耗时
        try {
            long currentTime = System.currentTimeMillis();
            // Returns once every expected track is added or after three seconds, whichever comes
            // first. The result is not checked, so the muxer starts with whatever tracks exist by
            // then.
            latch.await(3, TimeUnit.SECONDS);
            // A release during the wait has already ended this recording and dropped the muxer.
            if (muxer == null) {
                return;
            }
            // MediaMuxer needs all tracks added before start, and the muxer threads start only
            // afterwards so no sample is written to an unstarted muxer.
            muxer.start();

            if (videoMuxerThread != null) {
                videoMuxerThread.start();
            }
            if (audioMuxerThread != null) {
                audioMuxerThread.start();
            }
            // The timing baseline is set here rather than in prepare, so recorded duration counts
            // from when muxing actually begins.
            started = true;
            paused = false;
            startTime = SystemClock.elapsedRealtime();
            pausedDuration = 0;
            pauseStartTime = 0;
            if (listener != null) {
                listener.onStartRecord(path, trackCount);
            }
            CLog.i("ScreenRecorder", "start all Muxer mVideoMuxerThread " + videoMuxerThread + " mAudioMuxerThread " + audioMuxerThread + " use time  " + (System.currentTimeMillis() - currentTime));
        } catch (InterruptedException e) {
            CLog.i("ScreenRecorder", "record failed wait media format timeout");
            if (listener != null) {
                listener.onError(211031, "");
            }
        }

    }

    public void setVideoFormat(MediaFormat format) {
        // Called from YuvEncodeThread when the encoder reports its output format. A muxer creation
        // failure releases the whole recording.
        if (!recording) {
            CLog.i("ScreenRecorder", "setVideoFormat recorder is not init ..");
            return;
        }
        if (!ensureMuxer()) {
            CLog.i("ScreenRecorder", "setVideoFormat  crate muxer error");
            release();
            return;
        }

        try {
            int trackIndex = muxer.addTrack(format);
            CLog.i("ScreenRecorder", "setVideoFormat videoTrackIndex :" + trackIndex);
            // The thread is created here but started only in startMuxer; samples enqueued before
            // then wait in its bounded queue.
            videoMuxerThread = new VideoMuxerThread(muxer, trackIndex, listener);
            latch.countDown();
        } catch (Exception e) {
            abortRecord("setVideoFormat addTrack fail", format, e);
        }
    }

    public void writeVideoData(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        if (!recording) {
            return;
        }
        // Samples arriving before the video format, when no muxer thread exists yet, are dropped.
        if (videoMuxerThread != null) {
            videoMuxerThread.enqueue(buffer, bufferInfo);
        }
    }

    public RecordTextureController createTextureController(int width, int height, int bitrate, int frameRate) {
        // Only the controller is stored; the encode thread is reached through it.
        YuvEncodeThread yuvEncodeThread = new YuvEncodeThread(width, height, bitrate, frameRate);
        textureDecoder = new RecordTextureController(width, height);
        textureDecoder.setEncodeThread(yuvEncodeThread);
        return textureDecoder;
    }

    public void setRecordListener(IScreenRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Synchronized so video and audio format callbacks from different threads cannot each create a
     * muxer.
     */
    public final synchronized boolean ensureMuxer() {
        try {
            if (muxer == null) {
                muxer = new MediaMuxer(getTempPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }
            return true;
        } catch (IOException e) {
            CLog.e("ScreenRecorder", "Failed to initialize MediaMuxer", e);
            if (listener != null) {
                listener.onError(211029, e.toString());
            }
        }
        return false;
    }

    public final void abortRecord(String reason, MediaFormat format, Exception e) {
        CLog.w("ScreenRecorder", reason + ", abort record: " + format, e);
        // The listener is detached before release, so the recording reports onError once and
        // release does not also send onStopRecord.
        IScreenRecordListener mock = listener;
        listener = null;
        if (mock != null) {
            mock.onError(211031, reason + ":" + e);
        }
        release();
    }

    public void setAudioFormat(MediaFormat format) {
        // Mirrors setVideoFormat for the audio track, also counting the latch down. The audio
        // muxer thread starts later in startMuxer.
        if (!recording) {
            CLog.i("ScreenRecorder", "setAudioFormat recorder is not init ..");
            return;
        }
        if (!ensureMuxer()) {
            CLog.i("ScreenRecorder", "setAudioFormat crate muxer error");
            return;
        }
        try {
            int audioTrackIndex = muxer.addTrack(format);
            audioTrackAdded = true;
            CLog.i("ScreenRecorder", "setAudioFormat audioTrackIndex :" + audioTrackIndex);
            audioMuxerThread = new AudioMuxerThread(muxer, audioTrackIndex, listener);
            latch.countDown();
        } catch (Exception e) {
            abortRecord("setAudioFormat addTrack fail", format, e);
        }
    }

    public void writeAudioData(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        // Audio samples are dropped until setAudioFormat has created the audio muxer thread.
        if (audioMuxerThread != null) {
            audioMuxerThread.enqueueSample(buffer, bufferInfo);
        }
    }

    public void startAudioEncode(AudioConfig config) {
        // A still-running AAC encoder is released before a new one replaces it.
        if (aacEncodeThread != null && aacEncodeThread.isAlive()) {
            aacEncodeThread.release();
        }
        aacEncodeThread = new AACEncodeThread(config);
        aacEncodeThread.start();
    }


    public void encodeAudio(byte[] data, int size) {
        // PCM data is dropped when no AAC encoder has been started.
        if (aacEncodeThread != null) {
            aacEncodeThread.offerPcm(data, size);
        }
    }
}
