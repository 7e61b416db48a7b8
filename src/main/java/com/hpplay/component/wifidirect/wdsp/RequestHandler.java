/*
 * Serves one accepted control connection of a small HTTP-like protocol, or, when type is set to a
 * nonzero value before run, just drains the socket like DataHandler. In command mode cmdhandle
 * reads the stream one byte at a time until getHeaderDivide sees the blank line ending a header,
 * then dispatches on it. A DNS info request is answered with txtDns, or with "wait" when that is
 * empty. A channel-change request reads a JSON body of Content-Length bytes and passes its lc and
 * oc values to WDirectControlImp. close shuts the stream and socket and tells the manager to drop
 * this handler.
 */
package com.hpplay.component.wifidirect.wdsp;

import android.text.TextUtils;

import com.hpplay.component.common.protocol.ProtocolListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.wifidirect.WDirectControlImp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.ArrayList;

import org.json.JSONObject;

public class RequestHandler extends WDirectProtocolCore implements Runnable, IRequestHandler {
    /**
     * 收发数据的socket链接
     */
    private final Socket mAcceptSocket;
    /**
     * 数据请求输入流，原始数据
     */
    private final InputStream mInputStream;
    private String TAG = "RequestHandler";
    /***
     * 管理链接数据的
     */
    private IConnectionManager mRequstManager;
    /***
     * 连接设备的ip
     */
    private String mDeviceIp;
    /***
     * 给连接设备需要提供的dns信息
     */
    private String txtDns;

    /**
     * 0 selects command handling in run; any other value, set through setType before run starts,
     * selects raw draining.
     */
    private int type = 0;

    private WDirectControlImp mWifiP2pControlImp;
    private ProtocolListener protocolListener;


    public RequestHandler(IConnectionManager manager, WDirectControlImp wifiP2pControlImp, String txtDns, InputStream mInputStream, Socket accept) {
        this.mInputStream = mInputStream;
        this.mAcceptSocket = accept;
        this.mWifiP2pControlImp = wifiP2pControlImp;
        this.txtDns = txtDns;
        this.mRequstManager = manager;
        mDeviceIp = accept.getInetAddress().getHostAddress();
        CLog.i(TAG, "---> " + accept.getInetAddress().getHostAddress());
    }

    /**
     * This constructor leaves mInputStream, txtDns and mWifiP2pControlImp null, and cmdhandle
     * reads mInputStream, so it suits only a nonzero type.
     */
    public RequestHandler(IConnectionManager manager, Socket accept) {
        this.mInputStream = null;
        this.mAcceptSocket = accept;
        this.mRequstManager = manager;
        mDeviceIp = accept.getInetAddress().getHostAddress();
        CLog.i(TAG, "---> " + accept.getInetAddress().getHostAddress());
    }

    private void cmdhandle() {
        // Reading a single byte at a time lets the header end be found exactly at CRLFCRLF,
        // without consuming body bytes that readContent must read next.
        byte[] reads = new byte[1];
        int count = 0;
        String head = null;
        final ArrayList<Byte> heads = new ArrayList<>();

        boolean divide = false;

        //不断重复接受数据
        while (!mAcceptSocket.isClosed()) {
            try {
                //InputStream读取数据，返回的是对应读取的数据长度
                count = mInputStream.read(reads);

                //数据读取失败，认为是出错了
                if (count <= 0) {
                    break;
                }

                // heads collects bytes until a full header is seen; it is cleared after each
                // dispatch so the next request on the same socket starts fresh.
                heads.add(reads[0]);
                divide = getHeaderDivide(heads);
                if (!divide) {
                    continue;
                }
                byte[] headBytes = new byte[heads.size()];
                for (int i = 0; i < heads.size(); i++) {
                    headBytes[i] = heads.get(i);
                }
                head = new String(headBytes, 0, headBytes.length, "utf-8");
                heads.clear();

                // Headers that match neither request are dropped, and the loop waits for the next
                // one.
                if (head.contains(REQUEST_HEADER_GETDNSINFOS)) {
                    byte[] responseBuf = null;
                    // WDirectClient keeps reading when a reply contains "wait", so the peer can
                    // receive the DNS text once it is set.
                    if (TextUtils.isEmpty(txtDns)) {
                        responseBuf = genResponse("wait");
                    } else {
                        responseBuf = genResponse(txtDns);
                    }
                    mAcceptSocket.getOutputStream().write(responseBuf, 0, responseBuf.length);

                } else if (head.contains(REQUEST_HEADER_CHANGECHANNEL)) {//wifi通道切换
                    try {
                        // For "Content-Length: 15" this reads exactly the 15 bytes of
                        // {"lc":1,"oc":6}; a missing header gives 0, an empty body, and a
                        // JSONObject parse error.
                        int contentLenth = getContentLength(head);
                        byte[] request = readContent(contentLenth);
                        String grq = new String(request, 0, request.length);
                        JSONObject jsonObject = new JSONObject(grq);
                        mWifiP2pControlImp.setWifiP2pChannel(jsonObject.getInt("lc"), jsonObject.getInt("oc"));
                        // A null body gives a reply with Content-Length 0 and nothing after the
                        // blank line.
                        byte[] responseBuf = genResponse(null);
                        mAcceptSocket.getOutputStream().write(responseBuf, 0, responseBuf.length);
                    } catch (Exception e) {
                        CLog.w(TAG, e);
                        break;
                    }
                }
            } catch (Exception e) {
                CLog.w(TAG, e);
                break;
            }
        }
    }

    /**
     * Reads up to length body bytes in chunks of at most 1024 and never reads past the body, so
     * the next header starts where this body ends. For length 2500 the reads ask for 1024, 1024
     * and 452 bytes. If the stream ends early, the shorter array is returned, and a negative
     * length throws.
     */
    private byte[] readContent(int length) throws IOException {
        if (length < 0) {
            throw new IOException("invalid Content-Length: " + length);
        }
        byte[] chunk = new byte[1024];
        // The initial capacity is capped at 1024 so a large declared length does not allocate that
        // much up front.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, chunk.length));
        int remaining = length;
        while (remaining > 0) {
            int n = mInputStream.read(chunk, 0, Math.min(chunk.length, remaining));
            if (n < 0) {
                break;
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * 链接关闭时候调用
     */
    @Override
    public void close() {
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                CLog.w(TAG, e);
            }
        }
        if (mAcceptSocket != null) {
            try {
                mAcceptSocket.close();
            } catch (IOException e) {
                CLog.w(TAG, e);
            }
        }
        if (mRequstManager != null) {
            mRequstManager.closed(this);
        }
    }

    @Override
    public void run() {
        if (type == 0) {
            cmdhandle();

        } else {
            try {
                int count = 0;
                byte[] buf = new byte[1024 * 1024];
                InputStream receiverStream = mAcceptSocket.getInputStream();
                while (!mAcceptSocket.isClosed()) {
                    count = receiverStream.read(buf);
                    CLog.i(TAG, "receiver length " + count);
                    if (count < 0) {
                        break;
                    }
                }
                receiverStream.close();
            } catch (IOException e) {
            }
        }

    }

    public void setType(int type) {
        this.type = type;
    }
}
