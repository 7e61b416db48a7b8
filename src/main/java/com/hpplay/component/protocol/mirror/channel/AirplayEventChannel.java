/*
 * Keeps a connection to an event port opened through connectServer and acknowledges everything
 * received on it. Once connected, it runs a reader thread. Without a cipher, incoming data is only
 * logged. With one, each chunk is decrypted and a multi-chunk body is tracked: the first chunk
 * gives the total length and later chunks add to a running count until it matches. Every non-empty
 * read is answered with an OK response, encrypted when a cipher is set. disconnect clears the flag
 * and interrupts the thread. The loop also ends on end of stream or an I/O error, and release()
 * follows.
 */
package com.hpplay.component.protocol.mirror.channel;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.protocol.AirplayRequestBuilder;
import com.hpplay.component.protocol.ByteArrayUtils;
import com.hpplay.component.protocol.ProtocolCore;
import com.hpplay.component.protocol.encrypt.AirplayEncrypt;

public class AirplayEventChannel extends ProtocolCore implements Runnable {
    private static final String LOG_TAG = "AirplayEventChannel";
    private Thread eventThread;
    /**
     * Volatile because disconnect on another thread clears it while the reader loop polls it.
     */
    private volatile boolean connected;
    private AirplayEncrypt cipher;

    public AirplayEventChannel(AirplayEncrypt cipher, String ip, int port) {
        this.mIP = ip;
        this.mPort = port;
        this.cipher = cipher;
        CLog.i(LOG_TAG, "AirplayEventConnection   " + ip + " port " + port);
    }

    /**
     * With no cipher, run only logs incoming data as text before replying.
     */
    public AirplayEventChannel(String ip, int port) {
        this.mIP = ip;
        this.mPort = port;
        CLog.i(LOG_TAG, "AirplayEventConnection   " + ip + " port " + port);
    }

    public void disconnect() {
        CLog.i(LOG_TAG, "disconnect  " + connected);
        try {
            this.connected = false;
            if (this.eventThread != null) {
                this.eventThread.interrupt();
            }
        } catch (Exception e) {
            CLog.w(LOG_TAG, e);
        }
    }

    /**
     * If connectServer throws, connected keeps its earlier value, so the reader thread starts only
     * after a successful connect.
     */
    public boolean connect() {
        try {
            connected = connectServer();
        } catch (Exception e) {
            CLog.w(LOG_TAG, e);
        }
        if (connected) {
            eventThread = new Thread(this);
            eventThread.setName("AirplayEventConnection");
            eventThread.start();
        }
        return connected;
    }

    @Override
    public void run() {
        // Each read of up to 10240 bytes is treated as one chunk.
        byte[] buffer = new byte[10240];
        int reedLength;
        // Reassembly state kept across reads: the announced total, the amount counted so far and
        // the bytes gathered.
        int bodyCountLength = 0;
        int contentLength = 0;
        byte[] bodyData = new byte[0];
        CLog.i(LOG_TAG, "AirplayEventConnection is connected " + connected);
        while (connected) {
            try {
                // Waits up to 3 seconds; 0 means nothing arrived and the loop goes round, while -1
                // means the peer closed.
                reedLength = readData(buffer, 0, buffer.length, 3 * 1000L);
                if (reedLength == -1) {
                    CLog.i(LOG_TAG, "read data length " + reedLength);
                    break;
                } else if (reedLength == 0) {
                    CLog.i(LOG_TAG, "read data length " + reedLength);
                } else {
                    try {
                        if (cipher == null) {
                            CLog.i(LOG_TAG, "AirplayEventConnection receive data " + new String(buffer, 0, reedLength));
                        } else {
                            byte[] eventDataReq = ByteArrayUtils.subBytes(buffer, 0, reedLength);
                            // The first two raw bytes, read as a number, give this chunk's length,
                            // which only later chunks add to the count.
                            byte[] tmpLength = ByteArrayUtils.subBytes(buffer, 0, 2);
                            int partLength = ByteArrayUtils.bytesToNumber(tmpLength, 2, false).intValue();

                            CLog.i(LOG_TAG, "read length " + reedLength + "  part  Length : " + partLength);
                            byte[] body = cipher.decryptWithWriteKey(eventDataReq);
                            CLog.i(LOG_TAG, "   ==data===>>>  " + new String(body));
                            // A zero total marks the start of a new body. Example: a first chunk
                            // announcing 300 with 200 bytes left after the header sets the count
                            // to 200. A next chunk whose part length is 100 brings it to 300, and
                            // both counters reset.
                            if (bodyCountLength == 0) {
                                // the first chunk starts with the total body length
                                bodyCountLength = ByteArrayUtils.readBodyLength(body);
                                bodyData = ByteArrayUtils.stripLengthHeader(body);
                                contentLength = bodyData.length;
                            } else {
                                bodyData = ByteArrayUtils.concat(bodyData, body);
                                contentLength += partLength;
                            }
                            CLog.i(LOG_TAG, "   ==bodyCountLength===>>>  " + contentLength+"  bodyCountLength "+bodyCountLength);

                            if (bodyCountLength == contentLength) {
                                bodyCountLength = 0;
                                contentLength = 0;
                            }
                        }
                    } catch (Exception e) {
                        CLog.w(LOG_TAG, e);
                    }
                    // A reply is sent for every non-empty read whatever the parsing result; with a
                    // cipher it is rebuilt and encrypted with the read key.
                    AirplayRequestBuilder builder = new AirplayRequestBuilder();
                    byte[] response = builder.okResponse(2).build(true);
                    CLog.i(LOG_TAG, "send event Response " + new String(response));
                    if (cipher != null) {
                        response = cipher.encryptWithReadKey(builder.okResponse(2).build(true));
                    }
                    mLocalFileOutputStream.write(response);
                    mLocalFileOutputStream.flush();
                }
            } catch (Exception e) {
                // Write and read errors are logged and end the loop, so the connection is released.
                CLog.w(LOG_TAG, e);
                break;
            }
        }
        release();
    }
}
