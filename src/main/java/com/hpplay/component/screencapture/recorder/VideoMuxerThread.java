/*
 * Buffers encoded video samples handed over by the encoder thread and writes them on its own
 * thread to one track of a shared MediaMuxer. enqueue drops samples until the first key frame,
 * copies each sample and its metadata, and adds it to a bounded queue. run rebases timestamps so
 * the first written sample is at zero. stopMuxer lets run drain what is still queued.
 */
package com.hpplay.component.screencapture.recorder;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import com.hpplay.component.common.screencupture.IScreenRecordListener;
import com.hpplay.component.common.utils.CLog;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoMuxerThread extends Thread {

    /**
     * Holds at most 60 samples; offer drops a sample silently when the queue is full.
     */
    public LinkedBlockingQueue<TrackInfo> queue = new LinkedBlockingQueue<>(60);
    public MediaMuxer muxer;
    public int trackIndex;
    /**
     * Zero means no sample has been seen yet.
     */
    public long firstPresentationTimeUs = 0;
    public boolean running = false;
    public long lastLogTime = 0L;
    public boolean waitingForKeyFrame = true;
    public IScreenRecordListener listener;

    public VideoMuxerThread(MediaMuxer muxer, int trackIndex, IScreenRecordListener listener) {
        this.muxer = muxer;
        this.trackIndex = trackIndex;
        this.listener = listener;
    }

    public void enqueue(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        // drop everything until the first key frame arrives
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == 0 && waitingForKeyFrame) {
            return;
        }
        if (System.currentTimeMillis() - lastLogTime > 3000L) {
            buffer.get(4);
            buffer.rewind();
            lastLogTime = System.currentTimeMillis();
        }
        waitingForKeyFrame = false;

        // The metadata is copied because adjustTimestamp later rewrites presentationTimeUs; the
        // caller's BufferInfo stays unchanged.
        MediaCodec.BufferInfo tempBufferInfo = new MediaCodec.BufferInfo();
        tempBufferInfo.flags = bufferInfo.flags;
        tempBufferInfo.offset = bufferInfo.offset;
        tempBufferInfo.presentationTimeUs = bufferInfo.presentationTimeUs;
        tempBufferInfo.size = bufferInfo.size;


        TrackInfo track = new TrackInfo();
        // The bytes are copied into a heap buffer because the encoder's output buffer is handed
        // back to the codec right after this call returns.
        ByteBuffer copy = ByteBuffer.allocate(buffer.remaining());
        byte[] array = new byte[buffer.remaining()];
        buffer.get(array);
        copy.put(array);
        copy.rewind();
        track.buffer = copy;
        track.bufferInfo = tempBufferInfo;

        queue.offer(track);
    }

    @Override
    public void run() {
        super.run();
        running = true;
        CLog.i("MP4Converter", " video muxer thread running");
        // After stopMuxer clears running, the loop keeps writing until the queue is empty. An
        // interrupted take() simply rechecks this condition.
        while (running || !queue.isEmpty()) {
            try {
                TrackInfo trackInfo = queue.take();
                adjustTimestamp(trackInfo.bufferInfo);
                // Samples with no bytes are not written.
                if (trackInfo.bufferInfo.size > 0) {
                    try {
                        muxer.writeSampleData(trackIndex, trackInfo.buffer, trackInfo.bufferInfo);
                    } catch (Exception e) {
                        // A write failure reports 211032 and ends the thread; later samples stay
                        // unwritten in the queue.
                        if (listener != null) {
                            listener.onError(211032, e.toString());
                        }
                        break;
                    }
                }
            } catch (InterruptedException e) {
                continue;
            }
        }
    }

    public final void adjustTimestamp(MediaCodec.BufferInfo bufferInfo) {
        // Example: a first sample at 5,000,000 µs becomes 0, and a later one at 5,033,333 µs
        // becomes 33,333.
        if (firstPresentationTimeUs == 0) {
            firstPresentationTimeUs = bufferInfo.presentationTimeUs;
            bufferInfo.presentationTimeUs = 0;
        } else {
            bufferInfo.presentationTimeUs -= firstPresentationTimeUs;
        }
    }

    public void stopMuxer() {
        try {
            CLog.i("MP4Converter", "stop video muxer thread");
            running = false;
            interrupt();
            // Waits at most one second for draining, so release then goes on to muxer.stop.
            join(1000);
        } catch (InterruptedException e) {
            CLog.w("MP4Converter", e);
        }
    }
}
