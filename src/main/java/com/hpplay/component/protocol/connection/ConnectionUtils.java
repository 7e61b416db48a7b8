package com.hpplay.component.protocol.connection;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.protocol.ProtocolCore;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The one control connection that connect and check-state requests go over, and a plain TCP check
 * of whether a receiver listens.
 */
public class ConnectionUtils {
    private static final String TAG = "ConnectionUtils";
    private static final int CHECK_TIMEOUT = 3000;
    private static ProtocolCore sConnection;

    /**
     * Whether ip:port accepts a TCP connection within 3 s.
     */
    public static boolean tcpCheckTvState(String ip, int port) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, port), CHECK_TIMEOUT);
            return true;
        } catch (Exception e) {
            CLog.w(TAG, "tv " + ip + ":" + port + " not reachable: " + e);
            return false;
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Opens the control connection to the address, replacing the one before.
     */
    public static synchronized boolean connectServer(InetSocketAddress address) throws Exception {
        release();
        sConnection = new ProtocolCore(address.getHostString(), address.getPort());
        return sConnection.connectServer();
    }

    /**
     * Sends the frames over the control connection and returns the reply; null without one.
     */
    public static synchronized byte[] interactiveData(byte[][] frames) {
        return sConnection == null ? null : sConnection.interactiveData(frames);
    }

    public static synchronized void release() {
        if (sConnection != null) {
            sConnection.release();
            sConnection = null;
        }
    }
}
