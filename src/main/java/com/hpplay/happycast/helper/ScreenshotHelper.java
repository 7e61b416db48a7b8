/*
 * Requests a screenshot over TCP from a device at ip:port and hands the reply bytes to a
 * ScreenshotCallBack. screenshot records the target and puts a 5-byte request packet in a one-slot
 * queue. When no open socket exists, it starts a worker thread that connects and loops: take a
 * packet, write it, then read one length-prefixed reply with parseData. A complete body goes to
 * onScreenshotBack, while a failed connect or a partial body calls onFailure; callbacks run on the
 * worker thread. release closes and nulls the socket and queue and wakes the worker so it can
 * leave its loop.
 */
package com.hpplay.happycast.helper;

import com.hpplay.common.utils.LeLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;

public class ScreenshotHelper {
    private static final String TAG = "ScreenshotHelper";
    private ScreenshotCallBack mScreenshotCallBack;
    /**
     * One slot: a request the worker has not yet taken is replaced by the newest one rather than
     * queued behind it.
     */
    private ArrayBlockingQueue<byte[]> mQueue = new ArrayBlockingQueue<>(1);
    private Socket mSocket;
    private String mIp;
    private int mPort;
    private int length = 0;
    private int totalLength = 0;
    private byte[] tempByte = null;

    /**
     * mIp, mPort and the callback are overwritten on every call; the worker reads the callback
     * field when a reply or failure arrives, so the latest callback gets later results.
     */
    public synchronized void screenshot(String ip, int port, ScreenshotCallBack screenshotCallBack) {
        LeLog.i(TAG,"ip:"+ip + "port:"+port);
        mIp = ip;
        mPort = port;
        mScreenshotCallBack = screenshotCallBack;
        // release leaves mQueue null, so the next request gets a fresh queue; clearing drops an
        // untaken packet so add cannot hit the one-slot limit and throw.
        if(mQueue!=null){
            mQueue.clear();
        }else{
            mQueue = new ArrayBlockingQueue<>(1);
        }
        // The socket connects on a background thread; mSocket is set before that thread starts,
        // so a request made right after reuses it instead of starting another thread.
        if(mSocket == null || mSocket.isClosed()){
            initSocket();
        }
        mQueue.add(getByteStream(26));
    }

    /**
     * Used after a write error: repeats the request with the stored ip, port and callback, and
     * because release nulled mSocket, this starts a new worker.
     */
    private void screenshot(){
        screenshot(mIp,mPort,mScreenshotCallBack);
    }

    private void initSocket() {
        final Socket socket = new Socket();
        // The worker holds its own references to this socket and queue, so after release nulls the
        // fields it still sees the closed socket and the empty wake-up packet.
        final ArrayBlockingQueue<byte[]> queue = mQueue;
        mSocket = socket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LeLog.i(TAG, "initSocket connect....0");
                    // Connect times out after 10000 ms; a failure releases everything, reports
                    // onFailure and ends the thread.
                    socket.connect(new InetSocketAddress(mIp, mPort), 10000);
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                    release();
                    if (mScreenshotCallBack != null) {
                        mScreenshotCallBack.onFailure();
                    }
                    return;
                }
                if (mSocket != null) {
                    LeLog.i(TAG, "initSocket connect....1");
                    // Each pass sends one packet and reads its reply before taking the next, so
                    // requests are served strictly in turn.
                    while (socket.isConnected() && !socket.isClosed()) {
                        byte[] data = null;
                        try {
                            LeLog.i("scdata", "start waite data...");
                            data = queue.take();
                            LeLog.i(TAG, "initSocket mQueue.take()...." + Arrays.toString(data) + "data length:" + data.length);
                        } catch (InterruptedException e) {
                            LeLog.w(TAG, e);
                        }
                        // The empty array offered by release is skipped here, letting the loop
                        // condition see the closed socket and exit.
                        if (data != null && data.length > 0) {
                            try {
                                LeLog.i(TAG, "initSocket write....");
                                OutputStream os = socket.getOutputStream();
                                LeLog.i("scdata", "wirte data");
                                os.write(data);
                                os.flush();
                                parseData(socket);
                            } catch (SocketException e) {
                                LeLog.w(TAG, e);
                                release();
                                screenshot();
                            } catch (SocketTimeoutException e) {
                                LeLog.w(TAG, e);
                                release();
                            } catch (Exception e) {
                                LeLog.w(TAG, e);
                            }
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * Reads one reply within a 10-second window by polling available(), so reads never wait for
     * data: first the 7-byte header, gathered across passes, then the body, gathered until full.
     */
    private void parseData(Socket socket) {
        try {
            if (socket.isConnected() && !socket.isClosed()) {
                InputStream input = socket.getInputStream();
                byte[] headData2Byte = new byte[7];
                int iIndex = 0;
                int headIndex = 0;
                int totalLen = -1;
                byte[] body2Byte = null;
                byte[] length2Byte = null;
                byte[] command2Byte = null;
                int sizeOfHead = headData2Byte.length;
                long timeout = System.currentTimeMillis();
                LeLog.i("scdata", "start parseData");
                while ((System.currentTimeMillis() - timeout) < 10000) {
                    int len = 0;
                    if (input.available() > 0 && body2Byte == null) {
                        // The header is read only while no body is pending; bytes are gathered
                        // until all 7 have arrived before it is parsed.
                        headIndex += input.read(headData2Byte, headIndex, headData2Byte.length - headIndex);
                        if (headIndex == headData2Byte.length) {
                            len = headIndex;
                        }
                    }
                    // iIndex is still 0 only before any body bytes arrive, so the header is parsed
                    // once per reply.
                    if (len > 0 && iIndex == 0) {
                        LeLog.i("scdata", "lenth "+len);
                        // header: 4-byte total length followed by 3 command bytes
                        length2Byte = new byte[4];
                        int i_length2Byte = length2Byte.length;
                        command2Byte = new byte[3];
                        int i_command2Byte = command2Byte.length;
                        System.arraycopy(headData2Byte, 4, command2Byte, 0, i_command2Byte);
                        System.arraycopy(headData2Byte, 0, length2Byte, 0, i_length2Byte);
                        byte command1 = command2Byte[0];
                        byte command2 = command2Byte[1];
                        byte command3 = command2Byte[2];
                        // A middle command byte of 1 ends the read with no body, so no callback
                        // follows for that reply.
                        if (command2 == 1) {
                            break;
                        } else {
                            // The length counts the whole packet including the 7 header bytes:
                            // header bytes 00 00 03 EF give 1007, so body2Byte holds 1000 bytes.
                            // Lengths above 20971520 (20 MiB) or not positive end the read.
                            totalLen = byteArrayToInt(length2Byte);
                            LeLog.i(TAG,"total lenth "+totalLen);
                            if (totalLen > 20971520 || totalLen <= 0) {
                                break;
                            }
                            body2Byte = new byte[totalLen - sizeOfHead];
                            LeLog.i("scdata", "body lenth "+body2Byte.length);
                            if (body2Byte.length != 0) {
                                iIndex = 0;
                                // The first body read takes only what is already available; any
                                // missing bytes are collected by the branch below on later passes.
                                int realLen = input.read(body2Byte, iIndex, Math.min(input.available(), body2Byte.length));
                                LeLog.i(TAG,"ramai ---- "+realLen  + "  ----------- rreald " + realLen);

                                if (realLen == body2Byte.length) {
                                    LeLog.i("scdata", "stop the wihile");
                                    break;
                                } else {
                                    iIndex += realLen;
                                }
                            } else {
                                break;
                            }
                        }

                    } else if (body2Byte != null) {
                        // Reads at most the bytes still missing, so iIndex can reach but never
                        // pass the body length.
                        int ilen = Math.min(input.available(), body2Byte.length - iIndex);
                        if(ilen >0) {
                            ilen = input.read(body2Byte, iIndex, ilen);

                            LeLog.i(TAG, "receive again -- " + iIndex + " -- " + ilen);
                            iIndex += ilen;
                            if (iIndex == body2Byte.length) {
                                break;
                            }
                        }
                    }
                }
                LeLog.i(TAG,"rcBodyLen "+iIndex);
                // A body filled within the 10 seconds gives status 0; a partial one, such as 600
                // of 1000 bytes, gives status 1 and is reported as a failure.
                if (body2Byte != null) {
                    int status = 0;
                    if (iIndex == body2Byte.length) {
                        status = 0;
                    } else {
                        status = 1;
                    }
                    picCutUi(body2Byte.length, status, body2Byte);
                }

            }
        } catch (Exception e) {
            // An error while reading releases the connection without calling the callback.
            LeLog.w(TAG, e);
            release();
        }
    }


    /**
     * A zero-length body is dropped silently; a complete one goes to onScreenshotBack, and a
     * partial one releases the connection before onFailure.
     */
    private void picCutUi(final int rawLength, final int status, final byte[] body2Byte) {
        LeLog.i(TAG, "piccut body2Bytelength = " + body2Byte.length);
        if (rawLength == 0) {
            return;
        }else {
            if (status == 0) {
                if (mScreenshotCallBack != null) {
                    mScreenshotCallBack.onScreenshotBack(body2Byte);
                }
            } else {
                release();
                if (mScreenshotCallBack != null) {
                    mScreenshotCallBack.onFailure();
                }
            }
        }
    }

    public interface ScreenshotCallBack {
        void onScreenshotBack(byte[] data);

        void onFailure();
    }

    /**
     * Synchronized with screenshot, so a request cannot be queued halfway through teardown.
     */
    public synchronized void release() {
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        mSocket = null;
        if (mQueue != null) {
            mQueue.clear();
            // An empty command wakes a worker waiting on this queue so it sees the closed socket.
            mQueue.offer(new byte[0]);
            mQueue = null;
        }
        length = 0;
        totalLength = 0;
        tempByte = null;
    }

    /***
     * Builds a request packet: 4-byte length followed by the command byte.
     */
    public byte[] getByteStream(int type) {
        // writeInt(5) gives 00 00 00 05 in big-endian order, then writeByte keeps the low 8 bits
        // of type, so 26 yields 00 00 00 05 1A; byteArray stays null only if writing fails.
        ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(byteOutStream);
        byte[] byteArray = null;
        try {
            out.writeInt(5); // head length
            out.writeByte(type); // command
            byteArray = byteOutStream.toByteArray();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return byteArray;
    }

    public static int byteArrayToInt(byte[] b) {
        // Reads the first four bytes as a big-endian int; masking with 0xFF stops sign extension,
        // so {0, 0, 3, 0xEF} gives 3*256 + 239 = 1007.
        return b[3] & 0xFF | (b[2] & 0xFF) << 8 | (b[1] & 0xFF) << 16 | (b[0] & 0xFF) << 24;
    }

    public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        // Returns a new array with bt1 followed by bt2; neither argument may be null.
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }
}
