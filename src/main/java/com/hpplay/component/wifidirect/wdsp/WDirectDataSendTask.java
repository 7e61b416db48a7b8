/*
 * Streams queued ByteBuffers to a peer over one TCP connection on a background thread.
 * WifiP2pDataSendTask sets the target address, and startTask starts run. run connects, trying up
 * to six following ports, then writes each buffer taken from a queue of at most 100 through a file
 * channel on the socket's descriptor. sendP2pData enqueues from any thread without waiting.
 * stopTask ends the loop by clearing isStart, interrupting the blocked take and closing the
 * socket.
 */
package com.hpplay.component.wifidirect.wdsp;

import android.os.ParcelFileDescriptor;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.common.wifidirect.IDataTransmitter;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class WDirectDataSendTask extends WDirectProtocolCore implements Runnable, IDataTransmitter {
    private final byte[] mDataBuffer = new byte[1024 * 1024 * 3];
    /**
     * Holds at most 100 buffers; when it is full, offer in sendP2pData returns false and that
     * buffer is dropped.
     */
    private final BlockingQueue<ByteBuffer> mByteBuffers = new LinkedBlockingQueue<>(100);

    private Thread mThread;
    private boolean isStart;

    /**
     * A plain method, not a constructor: call it before startTask so that connectWDPServer has an
     * ip and port.
     */
    public void WifiP2pDataSendTask(String ip, int targetPort) {
        mIP = ip;
        mPort = targetPort;
    }

    @Override
    public void closeTransmitter() {
        stopTask();
    }

    @Override
    public boolean isConnected() {
        // True only after a connect has succeeded, and until stopTask clears it.
        return isStart;
    }


    @Override
    public void run() {
        isStart = connectWDPServer();
        if (!isStart) {
            int tryCount = 6;
            for (int i = 0; i < tryCount; i++) {
                mPort++;
                isStart = connectWDPServer();
                if (isStart) {
                    break;
                }
            }
        }
        ParcelFileDescriptor pfd = null;
        FileOutputStream outputStream = null;
        try {
            // This point is reached even when every connect failed; isStart is then false and the
            // send loop does not run.
            pfd = ParcelFileDescriptor.fromSocket(mSocket);
            FileDescriptor descriptor = pfd.getFileDescriptor();
            outputStream = new FileOutputStream(descriptor);
            ByteBuffer buffer;
            int length;
            try {
                while (isStart) {
                    // take blocks until a buffer arrives; the interrupt from stopTask ends the
                    // wait with InterruptedException.
                    buffer = mByteBuffers.take();
                    length = buffer.remaining();
                    // A buffer with nothing remaining is only logged, and the loop moves on.
                    if (length > 0) {
                        CLog.i(TAG, "direct ip " + mIP + "=== send p2p data to ==  " + mPort + " < == port ==" + length);
                        outputStream.getChannel().write(buffer);
                    } else {
                        CLog.i(TAG, " ===== > remaining 0 === ");
                    }
                }
            } catch (InterruptedException e) {
                CLog.w(TAG, e);
            }
            CLog.i(TAG, " ===== > exit === ");
        } catch (Exception e) {
            CLog.w(TAG, e);
        } finally {
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    CLog.w(TAG, e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    CLog.w(TAG, e);
                }
            }
        }
    }

    @Override
    public void sendP2pData(ByteBuffer data) {
        // size is read before offer, so the log shows the queue length without this buffer.
        int size = mByteBuffers.size();
        boolean result = mByteBuffers.offer(data);
        CLog.i(TAG, " send p2p data === > " + size + "  set result == > " + result);
    }


    public void startTask() {
        mThread = new Thread(this);
        mThread.start();
    }


    public void stopTask() {
        // Clearing the flag before interrupting makes the loop stop even if take returns a buffer
        // first.
        isStart = false;
        if (mThread != null) {
            mThread.interrupt();
        }
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                CLog.w(TAG, e);
            }
        }
    }
}
