/*
 * Sends one protocol request to the peer's server on a background thread and reports the reply to
 * a ProtocolListener. setConnectInfo must first supply the ip and port. sendObtainDnsInfoMsg or
 * sendChangeChannelMsg then stores the request text, listener and command type in fields and
 * starts a thread that executes run. run connects, trying up to six following ports if the first
 * fails, writes the request, and reads replies for up to 10 seconds.
 */
package com.hpplay.component.wifidirect.wdsp;

import com.hpplay.component.common.protocol.ProtocolListener;
import com.hpplay.component.common.utils.CLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public class WDirectClient extends WDirectProtocolCore implements Runnable {
    /**
     * Command codes passed back as the first argument of onResult, so the listener knows which
     * request a result answers.
     */
    public static final int CMD_ON_WIFI_CHANNEL_CHANGE = 2;
    public static final int CMD_ON_DNS_INFO_CALLBACK = 1;
    private Thread mThread;
    private String mProtocol;
    private ProtocolListener mListener;
    private int mType = 0;

    @Override
    public void run() {
        boolean connect = connectWDPServer();
        if (!connect) {
            // The port moves up by one for each try, so from a starting port p the ports p+1 to
            // p+6 are tried, and mPort keeps the last one tried.
            final int tryCount = 6;
            for (int i = 0; i < tryCount; i++) {
                mPort += 1;
                connect = connectWDPServer();
                if (connect) {
                    break;
                }
            }
        }
        if (connect) {
            try {
                int count = 0;
                byte[] data = new byte[1024];
                OutputStream outputStream = mSocket.getOutputStream();
                CLog.i(TAG, "start send wsp  " + mProtocol);
                outputStream.write(mProtocol.getBytes());
                InputStream inputStream = mSocket.getInputStream();
                // Reads only while no usable reply has arrived and less than 10000 ms have passed
                // since sending; the time is checked before each read, and each read is also
                // bounded by the socket timeout set in connectWDPServer.
                final long max = 10000L;
                final long current = System.currentTimeMillis();
                while (true) {
                    if ((count <= 0) && (max > System.currentTimeMillis() - current)) {
                        count = inputStream.read(data, 0, data.length);
                        if (count > 0) {
                            String res = new String(data, 0, count);
                            CLog.i(TAG, " wsp response   " + new String(data, 0, count));
                            // A reply containing "wait" resets count so that the loop reads again
                            // within the time limit; any other reply is delivered once and ends
                            // the loop on the next pass.
                            if (res.contains("wait")) {
                                count = 0;
                                continue;
                            }
                            if (mListener != null) {
                                mListener.onResult(mType, res);
                            }
                        }
                    } else {
                        break;
                    }
                }
            } catch (IOException e) {
                CLog.w(TAG, e);
                if (mListener != null) {
                    // On failure the listener gets a one-element array holding null in place of a
                    // reply string.
                    mListener.onResult(mType, new String[]{null});
                }
            } finally {
                try {
                    mSocket.close();
                } catch (IOException e) {
                    CLog.w(TAG, e);
                }
            }
        } else {
            if (mListener != null) {
                mListener.onResult(mType, new String[]{null});
            }
        }
    }


    /**
     * 切换wifi通道
     */
    public void sendChangeChannelMsg(ProtocolListener listener, int lc, int oc) {
        JSONObject jrequest = new JSONObject();
        // mType, mProtocol and mListener are fields read later by the new thread, so a second
        // request on the same object can replace them before the first thread reads them.
        mType = CMD_ON_WIFI_CHANNEL_CHANGE;
        try {
            jrequest.put("lc", lc);
            jrequest.put("oc", oc);
            mProtocol = genChangeChannelRequest(jrequest.toString());
            mListener = listener;
            mThread = new Thread(this);
            mThread.start();

        } catch (Exception e) {
            CLog.w(TAG, e);
        }
    }


    /**
     * 发送获取dns信息的请求
     */
    public void sendObtainDnsInfoMsg(ProtocolListener listener) {
        mType = CMD_ON_DNS_INFO_CALLBACK;
        mProtocol = genGetDnsInfosRequest();
        mListener = listener;
        mThread = new Thread(this);
        mThread.start();

    }

    public void setConnectInfo(String ip, int port) {
        mIP = ip;
        mPort = port;
    }
}
