/*
 * Shared plumbing for both sides of the protocol: a listening socket, an outgoing socket with
 * fixed timeouts, and builders and parsers for its text messages. Each message is a start line,
 * Content-Length and Content-Type lines, a blank line and an optional body, all joined by CRLF.
 * Subclasses set mIP and mPort, call connectWDPServer or createWSPServer, and then use mSocket or
 * mDnsServer.
 */
package com.hpplay.component.wifidirect.wdsp;

import android.text.TextUtils;
import android.util.Base64;

import com.hpplay.component.common.utils.CLog;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

public class WDirectProtocolCore {


    public static final String CRLF = "\r\n";
    /**
     * Backlog passed to ServerSocket, which is the queue of connections not yet accepted.
     */
    private static final int MAX_SERVER_CONNECTIONS = 25;

    public static final String REQUEST_HEADER_CHANGECHANNEL = "POST /ChangeWifiP2pChannel";

    /**
     * TCP请求dns
     */
    public static final String REQUEST_HEADER_GETDNSINFOS = "GET /GetDnsInfos";

    public static final String RESPONSE_HEADER = "WSP /200 OK";
    /**
     * Http请求Content-Length
     */
    private static final String CONTENT_LENGTH = "Content-Length: ";
    /**
     * 请求Content-Type
     */
    private static final String CONTENT_TYPE = "Content-Type: ";
    /**
     * Milliseconds, used both as the connect timeout and as the read timeout.
     */
    private static final int TCP_TIMEOUT = 30000;
    public static final String TAG = "WDirectProtocolCore";


    public String mIP;

    /**
     * 监听或连接的端口号
     */
    public int mPort;
    public Socket mSocket = null;
    public ServerSocket mDnsServer;//http服务

    /**
     * Returns false instead of throwing when the port cannot be bound, so callers can try the next
     * port.
     */
    public boolean createWSPServer(int port) {
        try {
            mDnsServer = new ServerSocket(port, MAX_SERVER_CONNECTIONS);
            mDnsServer.setReuseAddress(true);
        } catch (Exception e) {
            CLog.w(TAG, e);
            return false;
        }
        return true;
    }

    /**
     * Each call replaces mSocket with a new socket; a failed connect is logged and returns false,
     * leaving the unconnected socket in mSocket.
     */
    public boolean connectWDPServer() {
        try {
            mSocket = new Socket();
            CLog.i(TAG, Thread.currentThread() + " connectWDPServer  ip == > " + mIP + " port == >" + mPort);
            mSocket.connect(new InetSocketAddress(mIP, mPort), TCP_TIMEOUT);
            mSocket.setSoTimeout(TCP_TIMEOUT);
            // Ranks bandwidth highest, then latency, then connection time.
            mSocket.setPerformancePreferences(0, 1, 2);
            mSocket.setReuseAddress(true);
            mSocket.setKeepAlive(true);
            return true;

        } catch (Exception e) {
            CLog.w(TAG, e);
        }
        return false;
    }


    /**
     * True when the collected bytes end with CRLFCRLF and more than 11 bytes have arrived, so a
     * blank line near the very start does not count as a header end.
     */
    public static boolean getHeaderDivide(ArrayList<Byte> heads) {
        if ((heads.size() > 11) && (heads.get(heads.size() - 1) == '\n') && (heads.get(heads.size() - 2) == '\r') && (heads.get(heads.size() - 3) == '\n') && (heads.get(heads.size() - 4) == '\r')) {
            return true;
        }
        return false;
    }

    /**
     * Little-endian decode of the first four bytes: {0x01,0x02,0,0} gives 0x0201 = 513; src needs
     * at least four bytes.
     */
    public static int bytesToInt(byte[] src) {
        int value;
        value = (src[0] & 0xFF)
                | ((src[1] & 0xFF) << 8)
                | ((src[2] & 0xFF) << 16)
                | ((src[3] & 0xFF) << 24);
        return value;
    }

    /**
     * Inverse of bytesToInt: 513 becomes {0x01,0x02,0x00,0x00}.
     */
    public static byte[] intToBytes(int num) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (num & 0xff);
        bytes[1] = (byte) ((num >> 8) & 0xff);
        bytes[2] = (byte) ((num >> 16) & 0xff);
        bytes[3] = (byte) ((num >> 24) & 0xff);
        return bytes;
    }

    /**
     * Returns the number after the colon on the first line containing "Content-Length: ", so
     * "Content-Length: 15" yields 15; an absent line or an unparsable number gives 0.
     */
    public static int getContentLength(String headerReader) {
        int contentLength = 0;
        String[] lines = headerReader.split(CRLF);
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].contains(CONTENT_LENGTH)) {
                try {
                    contentLength = Integer.valueOf(lines[i].split(":")[1].toString().trim());
                    CLog.d(TAG, "contentLength" + contentLength);
                    return contentLength;
                } catch (Exception e) {
                    CLog.w(TAG, e);
                    return 0;
                }
            }
        }
        return 0;
    }


    /**
     * 获取dns信息请求协议
     */
    public String genGetDnsInfosRequest() {
        String msg = "GET /GetDnsInfos" + CRLF;
        msg += "Content-Length: " + "0" + CRLF;
        msg += "Content-Type: " + "jason" + CRLF;
        msg += CRLF;
        return msg;
    }

    /**
     * 切换Wifi通道请求协议
     *
     * @return header+body
     */
    public String genChangeChannelRequest(String body) {
        String msg = "POST /ChangeWifiP2pChannel" + CRLF;
        // Counts the body's bytes in the platform charset, matching the getBytes used when the
        // client sends the message.
        msg += "Content-Length: " + body.getBytes().length + CRLF;
        msg += "Content-Type: " + "jason" + CRLF;
        msg += CRLF;
        msg += body;
        return msg;
    }


    /**
     * Builds the reply that RequestHandler sends; a null or empty body gives Content-Length 0 and
     * no body, and otherwise the header holds the byte count of the plain body that is appended.
     */
    public byte[] genResponse(String body) {
        int contentLenght = 0;
        if (!TextUtils.isEmpty(body)) {
            byte[] bs = Base64.encode(body.getBytes(), Base64.DEFAULT);
            contentLenght = body.getBytes().length;
        } else {
            body = "";
        }
        String msg = "WSP /200 OK" + CRLF;
        msg += "Content-Length: " + contentLenght + CRLF;
        msg += "Content-Type: " + "jason" + CRLF;
        msg += CRLF;
        msg += body;
        return msg.getBytes();
    }

    /**
     * 两个字节数组合并成一个
     */
    static byte[] protocolMerge(byte[] byte1, byte[] byte2) {
        byte[] byte3 = new byte[byte1.length + byte2.length];
        System.arraycopy(byte1, 0, byte3, 0, byte1.length);
        System.arraycopy(byte2, 0, byte3, byte1.length, byte2.length);
        return byte3;
    }
}
