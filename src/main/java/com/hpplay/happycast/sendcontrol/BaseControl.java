/*
 * Keeps one TCP connection to an address and writes byte arrays from a queue to it on a background
 * thread, with byte-order helpers for building and reading messages. The SocketThread constructor
 * stores the address and creates the queue. run connects and then drains the queue, and a socket
 * error makes it reconnect. release closes the stream and socket and interrupts the thread, while
 * subclasses supply receiveData and stop.
 */
package com.hpplay.happycast.sendcontrol;

import android.text.TextUtils;

import com.hpplay.common.utils.LeLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class BaseControl {
    private static final String TAG = "BaseControl";
    protected String mIp;
    protected int mPort;
    protected Socket socket;
    protected OutputStream outputStream;
    protected SocketThread mSocketThread;
    /**
     * Outgoing messages: run blocks on take until one arrives, and release clears the queue and
     * sets it to null.
     */
    protected LinkedBlockingQueue<byte[]> mQueue;

    protected abstract void receiveData();

    public abstract void stop();

    class SocketThread extends Thread {

        /**
         * Sets the outer class's address and queue, so the queue exists before the thread starts
         * and before anything is enqueued.
         */
        public SocketThread(String ip, int port) {
            mIp = ip;
            mPort = port;
            mQueue = new LinkedBlockingQueue<>();
        }

        /**
         * Closes the stream before the socket; an IOException from either skips the rest of that
         * try, but the socket and queue are still dropped. The interrupt wakes a run blocked in
         * take, and its InterruptedException is not a SocketException, so the loop ends.
         */
        public synchronized void release() {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                outputStream = null;

                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                LeLog.w(TAG, e);
            }
            socket = null;

            if (mQueue != null) {
                mQueue.clear();
                mQueue = null;
            }
            interrupt();
        }

        @Override
        public void run() {
            super.run();
            connectToServer(mIp, mPort);
            // Starts true so the outer loop runs once; it repeats only after a reconnect.
            boolean reconnected = true;
            while (reconnected) {
                reconnected = false;
                try {
                    // If the connect failed or ip was empty, socket is null or unconnected and run
                    // ends without sending anything.
                    while (socket != null && socket.isConnected() && !socket.isClosed()) {
                        byte[] data = mQueue.take();
                        if (outputStream != null) {
                            outputStream.write(data);
                            outputStream.flush();
                        }
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                    // Only a socket error reconnects, and sending from the queue then goes on
                    // over the new socket.
                    if (e instanceof SocketException) {
                        Socket oldSocket = socket;
                        try {
                            if (oldSocket != null) {
                                oldSocket.close();
                            }
                        } catch (IOException closeError) {
                            LeLog.w(TAG, closeError);
                        }
                        connectToServer(mIp, mPort);
                        reconnected = true;
                    }
                }
            }
        }

        /* *
         * 根据IP和端口号链接Socket服务端
         * *
         */
        public void connectToServer(String ip, int port) {
            // An empty ip leaves socket and outputStream as they were.
            if (TextUtils.isEmpty(ip)) {
                LeLog.i(TAG, "connectToServer ip is empty");
                return;
            }
            socket = new Socket();
            try {
                LeLog.i(TAG, "try to connect ip=" + ip + ",port = " + port);
                socket.connect(new InetSocketAddress(ip, port));
                socket.setTcpNoDelay(true);
                socket.setReuseAddress(true);
                if (socket.isConnected()) {
                    // receiveData is called before outputStream is assigned.
                    receiveData();
                    LeLog.i(TAG, "isConnected");
                    outputStream = socket.getOutputStream();
                }
            } catch (Exception e) {
                // A failed connect is only logged; socket stays the new unconnected Socket, which
                // ends the send loop in run.
                LeLog.w(TAG, e);
            }

        }

    }

    /**
     * 将字节流转换成short类型的数据
     */
    protected int byteToShort(byte[] src) {
        // Each byte shifts the earlier ones up 8 bits and the short keeps only the last two bytes,
        // e.g. {0x01,0x02} gives 258 and {0xFF,0xFF} gives -1 after sign extension to int.
        short s = 0;
        for (int i = 0; i < src.length; i++) {
            s <<= 8;
            s = (short) (src[i] & 0xff | s);
        }
        return s;
    }

    /**
     * 将字节流转换成int类型的数据
     */
    protected int byteArrayToInt(byte[] b) {
        // Big-endian, b[0] is the high byte, so {0,0,1,2} gives 258; only the first four bytes are
        // read and a shorter array throws.
        return b[3] & 0xFF | (b[2] & 0xFF) << 8 |
                (b[1] & 0xFF) << 16 | (b[0] & 0xFF) << 24;
    }

    /**
     * 将int类型的数据转换成字节数组
     */
    protected byte[] intToByte(int src) {
        byte[] des = new byte[4];
        // Little-endian, lowest byte first: 258 gives {2,1,0,0}, the reverse of the order
        // byteArrayToInt reads.
        des[0] = (byte) (src & 0xff);
        des[1] = (byte) ((src >> 8) & 0xff);
        des[2] = (byte) ((src >> 16) & 0xff);
        des[3] = (byte) ((src >> 24) & 0xff);
        return des;
    }

    /**
     * 将2个字节数组合并成1个字节数组
     */
    protected byte[] byteMerger(byte[] bt1, byte[] bt2) {
        // bt1's bytes come first, followed by bt2's.
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }
}
