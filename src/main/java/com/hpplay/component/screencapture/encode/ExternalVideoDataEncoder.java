/*
 * Runs a worker thread that hands externally produced video frames to a callback listener.
 * offerData copies each frame slice into a bounded queue, and run takes frames one at a time. Each
 * frame is copied into a rewound ByteBuffer and passed to onVideoDataCallback with a microsecond
 * wall-clock timestamp. release ends the loop by clearing the running flag and interrupting the
 * blocked take, after which onStop follows.
 */
package com.hpplay.component.screencapture.encode;

import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.utils.CLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExternalVideoDataEncoder extends Thread {
    private static final String TAG = "ExternalVideoDataEncoder";
    public IScreenCaptureCallbackListener callbackListener;
    /**
     * Holds at most 20 frames; offerData uses offer, so a frame arriving while the queue is full
     * is dropped.
     */
    public BlockingQueue<byte[]> frameQueue = new LinkedBlockingQueue<>(20);

    public AtomicBoolean running = new AtomicBoolean();
    public byte nalType;

    public void setCallbackListener(IScreenCaptureCallbackListener listener) {
        CLog.i(TAG, "setCallbackListener ");
        this.callbackListener = listener;
    }

    @Override
    public void run() {
        super.run();
        setName(TAG);
        running.set(true);
        CLog.i(TAG, "start running ");
        IScreenCaptureCallbackListener listener = callbackListener;
        if (listener != null) {
            listener.onStart(2);
        }
        //从队列取出数据后传递给外部
        try {
            while (running.get()) {
                byte[] frameData = frameQueue.take();
                if (frameData != null) {
                    // Frame type from the low four bits of the fifth byte, kept in the public
                    // nalType field.
                    nalType = (byte) (frameData[4] & 0x0f);
                    //拷贝一份数据再交给外部
                    ByteBuffer buffer = ByteBuffer.allocate(frameData.length).put(frameData, 0, frameData.length);
                    ((Buffer) buffer).rewind();

                    if (callbackListener != null) {
                        long timestamp = System.currentTimeMillis() * 1000;
                        callbackListener.onVideoDataCallback(buffer, 0, 0, nalType, timestamp);
                    }
                }

            }
        } catch (Exception e) {
            CLog.w(TAG, "ExternalVideoDataEncoder exit ...");
        }
        // Reached once release interrupts take; leftover frames are discarded before onStop.
        frameQueue.clear();
        IScreenCaptureCallbackListener stopListener = callbackListener;
        if (stopListener != null) {
            stopListener.onStop(2);
        }
    }

    public void offerData(byte[] data, int offset, int size) {
        try {
            byte[] bytes = new byte[size];
            System.arraycopy(data, offset, bytes, 0, size);
            frameQueue.offer(bytes);
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
    }


    public void release() {
        CLog.i(TAG, "start release ");
        // The flag alone cannot wake a thread blocked in take, so the interrupt is what ends the
        // loop.
        running.set(false);
        this.interrupt();
        frameQueue.clear();
    }
}
