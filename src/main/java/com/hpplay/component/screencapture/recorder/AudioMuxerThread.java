/*
 * Decouples the audio encoder from the muxer. enqueueSample copies each encoded sample into a
 * bounded queue, and run takes them in order. run rebases each sample's time to the first sample
 * and writes it to the shared MediaMuxer at trackIndex. stopMuxer clears running and interrupts,
 * then the loop keeps writing until the queue is empty. A failed write reports error 211032 to the
 * listener and ends the thread.
 */
package com.hpplay.component.screencapture.recorder;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import com.hpplay.component.common.screencupture.IScreenRecordListener;
import com.hpplay.component.common.utils.CLog;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Writes queued audio samples to the shared muxer on its own thread, beside VideoMuxerThread.
 */
public class AudioMuxerThread extends Thread {

    /**
     * Holds up to 120 samples; offer drops a sample when the queue is full.
     */
    public LinkedBlockingQueue<TrackInfo> queue = new LinkedBlockingQueue<>(120);
    public MediaMuxer muxer;
    public int trackIndex;
    /**
     * A value of 0 means no sample has been seen yet.
     */
    public long firstPresentationTimeUs = 0;
    public volatile boolean running = false;
    public IScreenRecordListener listener;

    public AudioMuxerThread(MediaMuxer muxer, int trackIndex, IScreenRecordListener listener) {
        this.muxer = muxer;
        this.trackIndex = trackIndex;
        this.listener = listener;
    }

    /**
     * Copies the sample, since the codec reuses its buffer once released.
     */
    public void enqueueSample(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // The offset is 0 because the copy below starts at its own position 0.
        info.set(0, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);
        ByteBuffer copy = ByteBuffer.allocate(bufferInfo.size);
        // Works on a duplicate so that the codec buffer's own position and limit stay untouched.
        ByteBuffer source = buffer.duplicate();
        source.position(bufferInfo.offset);
        source.limit(bufferInfo.offset + bufferInfo.size);
        copy.put(source);
        // Rewinds so that the muxer reads the copy from its start.
        copy.rewind();
        TrackInfo track = new TrackInfo();
        track.buffer = copy;
        track.bufferInfo = info;
        queue.offer(track);
    }

    @Override
    public void run() {
        running = true;
        CLog.i("MP4Converter", " audio muxer thread running");
        // After stopMuxer the loop goes on until the queue is empty.
        while (running || !queue.isEmpty()) {
            try {
                TrackInfo track = queue.take();
                // rebased so the first sample sits at 0, as the video track
                if (firstPresentationTimeUs == 0) {
                    firstPresentationTimeUs = track.bufferInfo.presentationTimeUs;
                }
                // If the first sample is at 5,000,000 µs, a sample at 5,023,219 µs is written at
                // 23,219.
                track.bufferInfo.presentationTimeUs -= firstPresentationTimeUs;
                // Samples of zero size are skipped.
                if (track.bufferInfo.size > 0) {
                    try {
                        muxer.writeSampleData(trackIndex, track.buffer, track.bufferInfo);
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onError(211032, e.toString());
                        }
                        // Leaving the loop ends the thread, so later samples pile up in the queue
                        // and are then dropped.
                        break;
                    }
                }
            } catch (InterruptedException e) {
                // The interrupt from stopMuxer lands here, and the loop checks its condition
                // again.
                continue;
            }
        }
    }

    public void stopMuxer() {
        try {
            running = false;
            interrupt();
            // Waits at most one second for the queue to drain, then returns even if the thread is
            // still running.
            join(1000);
        } catch (InterruptedException e) {
            CLog.w("MP4Converter", e);
        }
    }
}
