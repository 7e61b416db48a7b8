/*
 * update queues chunks without blocking, while run rebuilds frames from them on this thread. Frame
 * state lives in run's locals, so only this thread touches it. A frame's first chunk must start
 * with a 4-byte little-endian length, and later chunks are appended until the total matches it.
 */
package com.hpplay.sdk.source.usb;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/*
this class pulls player data from a blocking queue and reassembles frames,
so that the usb transport receive cycle is not blocked.
 */
public class UsbDataReceiver extends Thread {

    private static final String TAG = "UsbDataReceiver";


    /**
     * Holds at most 100 chunks; when it is full, offer in update returns false and the chunk is
     * dropped.
     */
    private final BlockingQueue<byte[]> mVideoDataQueue = new LinkedBlockingQueue<>(100);


    @Override
    public void run() {
        super.run();

        ByteBuffer mBuffer;
        int offset = 0;
        int frameLen = 0;
        byte[] frameRead = null;
        mBuffer = ByteBuffer.allocateDirect(4).order(ByteOrder.LITTLE_ENDIAN);
        while (!isInterrupted()) {
            try {
                byte[] bufferData = mVideoDataQueue.take();

                // frameLen 0 means no frame is in progress, so this chunk must begin with a
                // header.
                if (frameLen == 0) {
                    mBuffer.rewind();
                    mBuffer.put(bufferData, 0, 4);
                    mBuffer.rewind();
                    frameLen = mBuffer.getInt();
                    frameRead = new byte[frameLen];
                    //当前帧不满足整帧
                    if (bufferData.length - 4 != frameLen) {
                        // Example: the header says 10 and the chunk has 4+6 bytes, so offset
                        // becomes 6; a following 4-byte chunk brings the sum to 10 and completes
                        // the frame.
                        System.arraycopy(bufferData, 4, frameRead, 0, bufferData.length - 4);
                        offset = bufferData.length - 4;
                    } else {
                        //满足整帧写入
                        System.arraycopy(bufferData, 4, frameRead, 0, frameLen);
                        updateToPlayer(frameRead);
                        frameLen = 0;
                    }
                } else {
                    Log.i(TAG, "offset  "
                            + offset + " bufferData.length "
                            + bufferData.length + " sum  "
                            + (bufferData.length + offset)
                            + "  frameLen " + frameLen);
                    //不满足整帧
                    if (bufferData.length + offset != frameLen) {
                        // Completion needs the sum to equal frameLen exactly, so each chunk must
                        // end on or before the frame boundary.
                        System.arraycopy(bufferData, 0, frameRead,
                                offset, bufferData.length);
                        offset = offset + bufferData.length;
                    } else {
                        System.arraycopy(bufferData, 0, frameRead,
                                offset, bufferData.length);
                        updateToPlayer(frameRead);
                        frameLen = 0;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // take clears the interrupt flag when it throws, so the flag is set again to end
                // the loop.
                interrupt();
            }
        }
    }

    public void update(byte[] data) {
        mVideoDataQueue.offer(data);
    }

    private void updateToPlayer(byte[] data) {
        Log.i(TAG, "updateToPlayer len :" + data.length);
        // A frame starting 1,2,1,2 is treated as audio and the marker is stripped; any other frame
        // is copied whole into a direct buffer as video.
        if (data[0] == 1 && data[1] == 2 && data[2] == 1 && data[3] == 2) {
            byte[] audioData = new byte[data.length - 4];
            System.arraycopy(data, 4, audioData, 0, audioData.length);
            Log.i(TAG, "audio length: " + audioData.length);
        } else {
            ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
            buffer.put(data);
            buffer.rewind();
            Log.i(TAG, "video length");
        }
    }
}
