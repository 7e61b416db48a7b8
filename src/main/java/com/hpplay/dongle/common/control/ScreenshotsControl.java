/*
 * Requests one screenshot from a receiver over a TCP socket and hands the returned image bytes to
 * a callback. screenshot() stores the target and callback, starts a connect thread when no open
 * socket exists, and puts one te_send_pic_cut command into a one-slot queue. The connect thread
 * then starts a reader thread and writes queued commands until its socket is replaced or closed.
 * The reader parses one length-prefixed frame at a time, and picCutUi closes the connection before
 * reporting. Both threads share socket and mQueue through the singleton, and stop() ends both
 * loops.
 */
package com.hpplay.dongle.common.control;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.dongle.common.contants.SendType;
import com.hpplay.common.util.ByteUtil;
import com.hpplay.common.util.ParamUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Description: 截图控制
 */
public class ScreenshotsControl extends BaseControl {
    /**
     * Created lazily by getInstance; volatile so the reference written under the class lock is
     * visible to every thread.
     */
    public static volatile ScreenshotsControl instance;
    private final String TAG = SendControl.class.getSimpleName();
    private ScreenshotCallBack mScreenshotCallBack;
    /**
     * A one-slot queue that shadows BaseControl's mQueue, so at most one command waits to be sent.
     */
    private ArrayBlockingQueue<byte[]> mQueue = new ArrayBlockingQueue<byte[]>(1);

    public interface ScreenshotCallBack {
        void onScreenshotBack(byte[] data);

        void onFailure();
    }


    /**
     * Creates the instance on the first call while holding the class lock, so concurrent first
     * calls share one object.
     */
    public static ScreenshotsControl getInstance() {
        synchronized (ScreenshotsControl.class) {
            if (instance == null) {
                instance = new ScreenshotsControl();
            }
        }
        return instance;
    }

    /**
     * 截图
     */
    public void screenshot(String ip, int port,
                           ScreenshotCallBack callBack) {
        LePlayLog.i(TAG, "ip:" + ip + "port:" + port);
        this.ip = ip;
        this.port = port;
        this.mScreenshotCallBack = callBack;
        // A new connect thread starts only when no socket exists or it is closed, so a connect in
        // progress is not started twice; otherwise the request goes over that socket.
        if (socket == null || socket.isClosed()) {
            initSocket();
        }
        // stop() sets mQueue to null, so a request after a finished or failed screenshot builds a
        // fresh queue here. Clearing drops any unsent command, so only this request goes out.
        if (mQueue != null) {
            mQueue.clear();
        } else {
            mQueue = new ArrayBlockingQueue<byte[]>(1);
        }
        //发送消息
        mQueue.add(ParamUtils.getByteStream(SendType.te_send_pic_cut));
    }

    /**
     * Repeats the last request with the saved ip, port and callback; the sender calls it to
     * reconnect after a SocketException.
     */
    private void screenshot() {
        screenshot(ip, port, mScreenshotCallBack);
    }

    /**
     * 建立socket链接，并且从消息队列拿消息发送
     */
    private void initSocket() {
        final Socket s = new Socket();
        // Stored before the thread starts, so the sender loop can check with socket == s whether
        // it still owns the current connection.
        socket = s;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LePlayLog.i(TAG, "initSocket connect....0");
                    // Connect waits at most 10 seconds; on failure the socket is closed and the
                    // caller gets onFailure.
                    s.connect(new InetSocketAddress(ip, port), 10 * 1000);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                    stop();
                    if (mScreenshotCallBack != null) {
                        mScreenshotCallBack.onFailure();
                    }
                    return;
                }
                if (socket != null) {
                    LePlayLog.i(TAG, "initSocket connect....1");
                    // Starts the reader thread, which runs alongside this sender loop on the same
                    // socket.
                    receiveData();
                    // The loop ends once stop() nulls socket or a later connect replaces it, so an
                    // old thread never writes on a newer connection.
                    while (socket == s && s.isConnected() && !s.isClosed()) {
                        byte[] msg = null;
                        //取队列消息
                        try {
                            LePlayLog.i(TAG, "initSocket mQueue.take()....");
                            // Blocks until screenshot() queues a command, or until stop() offers
                            // an empty array to wake this thread.
                            msg = mQueue.take();
                        } catch (Exception e) {
                            // Restores the interrupt flag; msg stays null, so this pass writes
                            // nothing.
                            Thread.currentThread().interrupt();
                            LePlayLog.w(TAG, e);
                        }
                        // Skips the empty wake-up array that stop() offers.
                        if (msg != null && msg.length > 0) {
                            try {
                                LePlayLog.i(TAG, "initSocket write....");
                                OutputStream os = socket.getOutputStream();
                                os.write(msg);
                                os.flush();
                            } catch (SocketException e) {
                                // A broken connection is closed, and the same request is sent
                                // again on a new socket through screenshot().
                                LePlayLog.w(TAG, e);
                                stop();
                                screenshot();
                            } catch (SocketTimeoutException e) {
                                //网络超时，断开连接
                                LePlayLog.w(TAG, e);
                                stop();
                            } catch (Exception e) {
                                //发送失败
                                LePlayLog.w(TAG, e);
                                stop();
                                if (mScreenshotCallBack != null) {
                                    mScreenshotCallBack.onFailure();
                                }
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 关闭socket链接
     */
    @Override
    public void stop() {
        // Closes and forgets the socket, then wakes a sender blocked in take(). The queue is
        // cleared first so the empty array fits into the single slot, then dropped so the next
        // screenshot() creates a new one. Both worker threads and callers may run this.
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
     * socket链接打开时，开始接收消息
     */
    @Override
    protected void receiveData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each parseData call handles at most one frame or gives up after 10 seconds, so
                // this loop keeps polling until stop() nulls or closes socket.
                while ((socket != null && socket.isConnected()) && !socket.isClosed()) {
                    parseData(socket);
                }
            }
        }).start();
    }

    /**
     * Reads one reply frame: a 7-byte header, then the body. Header bytes 0 to 3 hold the total
     * length including the header, decoded by ByteUtil.byteArrayToInt, and header byte 5 equal to
     * 1 ends the read with no body. The method polls available() in a busy loop for at most 10
     * seconds from entry.
     */
    private void parseData(Socket socket) {
        try {
            if (!socket.isConnected() || socket.isClosed()) {
                return;
            }

            InputStream inputStream = socket.getInputStream();
            byte[] headerbytes = new byte[7];
            int lenth = 0;
            byte[] body = null;
            int bodylenth = 0;
            int realread = 0;

            long consumeTime = 0;
            long start = System.currentTimeMillis();
            LePlayLog.i(TAG, "start parseData");
            while (true) {
                consumeTime = System.currentTimeMillis() - start;
                if (consumeTime >= 10000) {
                    //超时
                    break;
                }
                lenth = 0;
                // The header is read only when all 7 bytes are buffered and no body is pending, so
                // once a body exists, later passes take the else branch.
                if (inputStream.available() >= headerbytes.length && body == null) {
                    lenth = inputStream.read(headerbytes, 0, headerbytes.length);
                }
                //header
                if (lenth > 0 && realread == 0) {//第一次接受数据
                    LePlayLog.i(TAG, "lenth " + lenth);
                    byte[] int4byte = new byte[4];
                    byte[] byt3 = new byte[3];
                    System.arraycopy(headerbytes, 4, byt3, 0, byt3.length);
                    System.arraycopy(headerbytes, 0, int4byte, 0, int4byte.length);
                    byte opcode = byt3[0];
                    byte orfin = byt3[1];
                    byte rsv = byt3[2];
                    if (orfin == 1) {
                        break;
                    }
                    bodylenth = ByteUtil.byteArrayToInt(int4byte);
                    LePlayLog.i(TAG, "total lenth " + bodylenth);
                    // Accepts totals from 7 bytes up to 20 MiB (20971520). Anything else ends the
                    // read with no body, and receiveData calls parseData again.
                    if (bodylenth > 20 * 1024 * 1024 || bodylenth < headerbytes.length) {
                        break;
                    }
                    // The body excludes the header, so a total of 1007 gives a 1000-byte body. A
                    // total of exactly 7 gives an empty body, which picCutUi ignores.
                    body = new byte[bodylenth - headerbytes.length];
                    LePlayLog.i("scdata", "body lenth " + body.length);
                    if (body.length == 0) {
                        break;
                    }
                    int realRead = inputStream.read(body, 0, body.length);
                    LePlayLog.i(TAG, "ramai ---- " + realRead + "  ----------- rreald " + realRead);
                    if (realRead == body.length) {
                        LePlayLog.i("scdata", "stop the wihile");
                        break;
                    }
                    realread += realRead;
                } else {//接受随后的数据流直到数据包完毕
                    if (body == null) {
                        continue;
                    }
                    int available = inputStream.available();
                    if (available <= 0) {
                        continue;
                    }
                    // Never reads past the end of the body. With a 1000-byte body, 600 bytes
                    // already read and 900 available, toRead is 400; realread then reaches 1000
                    // and the loop ends.
                    int toRead = Math.min(available, body.length - realread);
                    int readCount = inputStream.read(body, realread, toRead);
                    LePlayLog.i(TAG, "receive again -- " + realread + " -- " + available);
                    if (readCount > 0) {
                        realread += readCount;
                    }
                    if (realread == body.length) {
                        //所有包数据全部接受完毕
                        break;
                    }
                }
            }
            // Status is 1 whenever realread falls short of body.length, for example when the
            // 10-second limit hit first. If no header arrived, body is null and no callback is
            // made.
            if (body != null) {
                int status = realread == body.length ? 0 : 1;//0成功，1失败
                LePlayLog.i(TAG, "rcBodyLen " + realread);
                picCutUi(body.length, status, body);
            }
        } catch (Exception e) {
            // Any read error closes the connection without a callback, and the reader loop then
            // ends because socket is null.
            LePlayLog.w(TAG, e);
            stop();
        }

    }

    /**
     * 收到视频截图二进制流
     */
    private void picCutUi(int rcBodyLen, int status, byte[] body) {
        LePlayLog.i(TAG, "piccut body2Bytelength = " + body.length);
        // A zero-length body returns here without closing the connection or calling back.
        if (rcBodyLen == 0) {
            return;
        }
        //收到图片二进制流后就断开socket链接
        stop();
        // Status 0 delivers the body without its 7-byte header; any other status reports
        // onFailure.
        if (status == 0) {
            if (mScreenshotCallBack != null) {
                mScreenshotCallBack.onScreenshotBack(body);
            }
        } else {
            if (mScreenshotCallBack != null) {
                mScreenshotCallBack.onFailure();
            }
        }
    }

}
