/*
 * Bridges muxer output to a pipe reader on its own thread. startAndWait starts the thread and
 * blocks until run has tried to connect the pipe; run then starts the FlvMediaController muxer
 * with an internal listener. Muxed chunks arrive through that listener, go into a bounded queue,
 * and the loop here takes each one and writes it to the pipe. Each enqueue and each consumed chunk
 * reports the queue size to the rate controller. The loop ends on interrupt, on a failed write, or
 * on halt, which the muxer triggers through onStreamStop, and then both pipe ends are closed.
 */
package com.hpplay.sdk.source.mirror.pushstream;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.protocol.CaptureBridge;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Thread that writes queued FLV chunks into a pipe read through getInputStream. It reports queue
 * depth to PushStreamRateController, which drives bitrate, frame rate and pause/resume callbacks.
 */
public class HttpPushStreamThread extends Thread implements PushStreamCallback {
    private static final String TAG = "HttpPushStreamThread";
    /**
     * Holds at most 240 chunks; once it is full, offer in enqueueData drops a chunk without any
     * error.
     */
    private final BlockingQueue<byte[]> dataQueue = new LinkedBlockingQueue<>(240);
    /**
     * Sent with each enqueue to the rate controller as its reference queue depth.
     */
    private static final int QUEUE_THRESHOLD = 60;
    private Object lock = new Object();

    private boolean stopped;
    private PushStreamRateController bitrateController;
    /**
     * 81920-byte pipe buffer; when it is full, writes in run block until the reader drains it.
     */
    private final PipedInputStream pipeIn = new PipedInputStream(81920);
    private final PipedOutputStream pipeOut = new PipedOutputStream();
    private PushDataListener streamListener = new PushDataListener() {

        long lastLogTime = 0;

        @Override
        public void onStreamStop() {
            SourceLog.i(TAG, ">>>>>>.onNotifyStreamThreadStop >>>>>");
            halt();
        }

        @Override
        public void onData(byte[] bytes) {
            if (System.currentTimeMillis() - lastLogTime > 3000) {
                lastLogTime = System.currentTimeMillis();
                SourceLog.i(TAG, "------------- > onData " + bytes + "  " + bytes.length);
            }

            try {
                enqueueData(bytes);
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }
    };


    public HttpPushStreamThread() {
        setName(TAG);
        // getMuxerConfig must already be non-null here, so FlvMediaController.setMuxerConfig has
        // to be called before this thread is constructed.
        int frameRate = FlvMediaController.getInstance().getMuxerConfig().frameRate;
        bitrateController = new PushStreamRateController(this, frameRate);
        bitrateController.setAdjustEnabled(true);
    }

    public void enqueueData(byte[] data) {
        dataQueue.offer(data);
        if (bitrateController != null) {
            bitrateController.onQueueChanged(dataQueue.size(), QUEUE_THRESHOLD);
        }
    }


    public void stopStreaming() {
        // stopMuxer sends no onStreamStop, so the stopped flag stays false, and it is the
        // interrupt that ends a blocking take in run.
        FlvMediaController.getInstance().stopMuxer();
        interrupt();
    }


    public void startAndWait() {
        synchronized (lock) {
            // started while holding the lock so the notify in run() cannot happen before wait()
            start();
            try {
                // Returns once run has tried to connect the pipe and notified, so getInputStream
                // refers to a connected pipe after this call unless connecting failed.
                lock.wait();
            } catch (InterruptedException e) {
                SourceLog.w(TAG, e);
            }
        }
    }

    public synchronized void halt() {
        interrupt();
        stopped = true;
        CLog.i(TAG, " HttpChunkedDataThread stopTask");
        // Clearing drops chunks not yet written; the earlier interrupt wakes a take that would
        // otherwise keep waiting for data.
        dataQueue.clear();
    }

    @Override
    public void onBitrateCallback(int bitrate) {
        SourceLog.i(TAG, ">>>>>>>>>>>>>.onBitrateCallback " + bitrate);
        CaptureBridge.getInstance().setBitRate(0, bitrate);
    }

    @Override
    public void onFrameCallback(int framerate) {
        SourceLog.i(TAG, ">>>>>>>>>>>>>.onFrameCallback " + framerate);
        CaptureBridge.getInstance().setFrameRate(0, framerate);
    }

    @Override
    public void onNetStateChange(int netstat) {
        SourceLog.i(TAG, ">>>>>>>>>>>>>.onNetStateChange " + netstat);
    }

    @Override
    public boolean onNetworkPoor() {
        // Always reports false, whatever the rate controller asks.
        return false;
    }

    @Override
    public void onPauseEncode() {
        SourceLog.i(TAG, ">>>>>>>>>>>>>.onPauseEncode " + hashCode());
        CaptureBridge.getInstance().pauseEncode(true);
    }

    @Override
    public void onResumeEncode() {
        SourceLog.i(TAG, ">>>>>>>>>>>>>.onResumeEncode " + hashCode());
        CaptureBridge.getInstance().resumeEncode();
    }


    @Override
    public void run() {
        try {

            try {

                // A failed connect is only logged; a later write to the unconnected pipe then
                // throws and ends the loop.
                pipeOut.connect(pipeIn);
            } catch (IOException e) {
                SourceLog.w(TAG, e);
            }
            synchronized (lock) {
                lock.notify();
            }
            SourceLog.i(TAG, " start run HttpChunkedDataThread " + hashCode());
            // Started after the notify, so startAndWait can return before any data has been
            // produced.
            FlvMediaController.getInstance().startMuxer(streamListener);
            while (!stopped) {
                // Blocks until data arrives; an interrupt here ends the loop.
                byte[] data;
                try {
                    data = dataQueue.take();
                } catch (InterruptedException e) {
                    break;
                }
                long startSendTime = System.currentTimeMillis();
                try {
                    pipeOut.write(data, 0, data.length);
                    pipeOut.flush();

                } catch (Exception e) {
                    // A write failure, such as the reader closing its end, ends streaming.
                    break;

                }
                if (System.currentTimeMillis() - startSendTime > 100) {
                    SourceLog.i("sendTime", ".use time : " + (System.currentTimeMillis() - startSendTime));
                }
                try {
                    if (bitrateController != null) {
                        // Reports the remaining depth after each write, so the controller sees the
                        // queue drain as well as grow.
                        bitrateController.onQueueConsumed(dataQueue.size());
                    }
                } catch (Exception e) {
                    CLog.w(TAG, e);
                    break;
                }
            }
            SourceLog.i(TAG, ">>>>>>>>>>>>>quit thread");
            try {
                // Closing both ends lets a reader of getInputStream see end of stream or an
                // IOException instead of waiting on a silent pipe.
                pipeOut.close();
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
            try {
                pipeIn.close();
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
    }


    public PipedInputStream getInputStream() {
        return pipeIn;
    }
}
