/*
 * Fetches a screenshot from a remote endpoint over a socket, as a process-wide singleton.
 * screenshot() records the target and callback, starts a connect thread when no live socket
 * exists, and places one request in a single-slot queue. The connect thread opens the socket,
 * starts a reader thread, then writes each queued request until the socket dies or an empty array
 * arrives. The reader parses a length-prefixed reply, and picCutUi closes the connection before
 * handing the body or a failure to the callback, so a reply with a body ends the connection and
 * the next call reconnects.
 */
package com.hpplay.common.control;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ByteUtil;
import com.hpplay.common.util.ParamUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ArrayBlockingQueue;

public class ScreenshotsControl extends BaseControl {
    private final String TAG = SendControl.class.getSimpleName();
    public static volatile ScreenshotsControl instance;

    /**
     * Hides the LinkedBlockingQueue in BaseControl; with capacity 1 it holds at most one pending
     * request.
     */
    private ArrayBlockingQueue<byte[]> mQueue = new ArrayBlockingQueue<byte[]>(1);

    private ScreenshotCallBack mScreenshotCallBack;

    /**
     * Double-checked locking on the volatile field makes concurrent first calls share one
     * instance.
     */
    public static ScreenshotsControl getInstance() {
        if (instance == null) {
            synchronized (ScreenshotsControl.class) {
                if (instance == null) {
                    instance = new ScreenshotsControl();
                }
            }
        }
        return instance;
    }

    private void initSocket() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                socket = new Socket();
                try {
                    LePlayLog.i(TAG, "initSocket connect....0");
                    // A failed connect is logged and reported through onFailure, and neither the
                    // reader nor the write loop below runs.
                    socket.connect(new InetSocketAddress(ip, port), 10 * 1000);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                    if (null != mScreenshotCallBack) {
                        mScreenshotCallBack.onFailure();
                    }
                    return;
                }
                // stop() on another thread can null the field while the connect was in progress.
                if (socket != null) {
                    LePlayLog.i(TAG, "initSocket connect....1");
                    // The reader thread starts before the first write so the reply is already
                    // being polled for.
                    receiveData();
                    while (socket != null && socket.isConnected() && !socket.isClosed()) {
                        byte[] bytes = null;
                        try {
                            LePlayLog.i(TAG, "initSocket mQueue.take()....");
                            // Blocks until screenshot() adds a request or stop() offers the empty
                            // sentinel.
                            bytes = mQueue.take();
                        } catch (Exception e) {
                            // Restores the interrupt flag; bytes stays null, so the loop only
                            // rechecks the socket state.
                            Thread.currentThread().interrupt();
                            LePlayLog.w(TAG, e);
                        }
                        // A zero-length array is the sentinel from stop() and ends the write loop.
                        if (bytes != null && bytes.length == 0) {
                            break;
                        }
                        if (bytes != null && bytes.length > 0) {
                            try {
                                LePlayLog.i(TAG, "initSocket write....");
                                OutputStream out = socket.getOutputStream();
                                out.write(bytes);
                                out.flush();
                            } catch (SocketException e) {
                                LePlayLog.w(TAG, e);
                                // On a socket error the connection is torn down and the request is
                                // sent again with the stored ip, port and callback, which opens a
                                // fresh socket.
                                stop();
                                screenshot();
                            } catch (SocketTimeoutException e) {
                                LePlayLog.w(TAG, e);
                                // A timeout tears the connection down without retrying.
                                stop();
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Polls for one reply for up to 10 seconds: a 7-byte header whose first 4 bytes, decoded by
     * ByteUtil.byteArrayToInt, give the total length including the header, then the body. Any
     * exception stops the connection.
     */
    private void parseData(Socket socket) {
        try {
            if (socket.isConnected() && !socket.isClosed()) {
                InputStream in = socket.getInputStream();
                byte[] recBytes = new byte[7];
                int rcByteLen = 0;
                int lenth = 0;
                int rcBodyLen = 0;
                byte[] bodyByte = null;
                long start = System.currentTimeMillis();

                LePlayLog.i(TAG, "start parseData");
                while (System.currentTimeMillis() - start < 10 * 1000) {
                    // The header is read only once per call, and only after all 7 bytes are
                    // available.
                    if (in.available() >= recBytes.length && bodyByte == null) {
                        lenth = in.read(recBytes, 0, recBytes.length);
                    } else {
                        lenth = 0;
                    }
                    if (lenth > 0 && rcBodyLen == 0) {
                        LePlayLog.i(TAG, "lenth " + lenth);
                        byte[] the4Bytes = new byte[4];
                        byte[] the3Bytes = new byte[3];
                        System.arraycopy(recBytes, 4, the3Bytes, 0, the3Bytes.length);
                        System.arraycopy(recBytes, 0, the4Bytes, 0, the4Bytes.length);
                        // When header byte 5 equals 0x01 no body is read, the loop breaks with
                        // bodyByte null, and nothing is reported.
                        if (the3Bytes[1] != (byte) 0x01) {
                            rcByteLen = ByteUtil.byteArrayToInt(the4Bytes);
                            LePlayLog.i(TAG, "total lenth " + rcByteLen);
                            // Totals above 20 MiB (20,971,520 bytes) or not positive end parsing
                            // without a callback.
                            if (rcByteLen > 1024 * 1024 * 20 || rcByteLen <= 0) {
                                break;
                            }
                            // The body is the total minus the 7 header bytes, e.g. a total of 1007
                            // gives a 1000-byte body. Totals of 1 to 6 give a negative size, which
                            // throws into the catch that stops the connection.
                            int surByteLen = rcByteLen - recBytes.length;
                            bodyByte = new byte[surByteLen];
                            LePlayLog.i("scdata", "body lenth " + surByteLen);
                            if (surByteLen != 0) {
                                // A short first read records its count in rcBodyLen and continues,
                                // so the later iterations go to the branch that fills in the rest.
                                int readLen = in.read(bodyByte, 0, bodyByte.length);
                                LePlayLog.i(TAG, "ramai ---- " + readLen + "  ----------- rreald " + readLen);
                                if (readLen != bodyByte.length) {
                                    rcBodyLen += readLen;
                                    continue;
                                }
                                LePlayLog.i("scdata", "stop the wihile");
                            }

                        }
                        break;
                    } else if (bodyByte != null) {
                        // Reads no more than is available and still missing, so it never writes
                        // past the end of bodyByte.
                        int availayLen = Math.min(in.available(), bodyByte.length - rcBodyLen);
                        if (availayLen > 0) {
                            availayLen = in.read(bodyByte, rcBodyLen, availayLen);
                            LePlayLog.i(TAG, "receive again -- " + rcBodyLen + " -- " + availayLen);
                            rcBodyLen += availayLen;
                            if (rcBodyLen == bodyByte.length) {
                                break;
                            }
                        }
                    }
                }
                // Runs after a break or the 10-second timeout; without a body nothing is reported
                // and the reader loop calls parseData again.
                if (bodyByte != null) {
                    int errNum = 0;
                    // errNum is 1 whenever rcBodyLen differs from the body size, which makes
                    // picCutUi report onFailure instead of passing the bytes.
                    if (rcBodyLen != bodyByte.length) {
                        errNum = 1;
                    }
                    LePlayLog.i(TAG, "rcBodyLen " + rcBodyLen);
                    picCutUi(bodyByte.length, errNum, bodyByte);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            stop();
        }
    }

    /**
     * An empty body returns before stop(), leaving the connection open. Otherwise the connection
     * is closed first, ending both loops, and only then is the callback run.
     */
    private void picCutUi(int bodyLent, int errTimes, final byte[] body2Byte) {
        LePlayLog.i(TAG, "piccut body2Bytelength = " + body2Byte.length);

        if (bodyLent == 0)
            return;
        stop();
        if (errTimes == 0) {
            if (null != mScreenshotCallBack) {
                mScreenshotCallBack.onScreenshotBack(body2Byte);
            }
        } else {
            if (null != mScreenshotCallBack) {
                mScreenshotCallBack.onFailure();
            }

        }
    }

    @Override
    protected void receiveData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (socket != null && socket.isConnected() && !socket.isClosed()) {
                    parseData(socket);
                }
            }
        }).start();
    }

    /**
     * Only starts a connect thread when there is no live socket; otherwise the request goes
     * through the existing connection's write loop.
     */
    public void screenshot(String ip, int port, ScreenshotCallBack callBack) {
        LePlayLog.i(TAG, "ip:" + ip + "port:" + port);
        this.ip = ip;
        this.port = port;
        mScreenshotCallBack = callBack;
        if (socket == null || !socket.isConnected() || socket.isClosed()) {
            initSocket();
        }
        // Clearing first keeps add from throwing on the full single-slot queue, and the queue is
        // rebuilt here if stop() nulled it.
        if (mQueue != null) {
            mQueue.clear();
        } else {
            mQueue = new ArrayBlockingQueue<byte[]>(1);
        }
        // The request bytes come from ParamUtils.getByteStream with the byte 0x1a.
        mQueue.add(ParamUtils.getByteStream((byte) 0x1a));
    }

    @Override
    public void stop() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        socket = null;
        if (mQueue != null) {
            mQueue.clear();
            mQueue.offer(new byte[0]);
            mQueue = null;
        }
    }

    /**
     * Retries with the target and callback stored by the last public call.
     */
    private void screenshot() {
        screenshot(ip, port, mScreenshotCallBack);
    }

    /**
     * Callbacks run on this class's background threads: onFailure from the connect thread or the
     * reader, and onScreenshotBack from the reader with the body bytes only, without the header.
     */
    public interface ScreenshotCallBack {
        void onScreenshotBack(byte[] body);

        void onFailure();
    }
}
