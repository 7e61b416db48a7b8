package com.hpplay.happycast.telecontrol.runnable;

import com.hpplay.happycast.telecontrol.keydata.LeShiKey;
import com.hpplay.happycast.telecontrol.keydata.TelecontrolInfo;
import com.hpplay.happycast.telecontrol.util.KeyTelecontrolUtils;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.caldavel.happlylink.utils.LogCat;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class TelecontrolLeShiRunnable {
    private static final String TAG = "TelecontrolLeShiRunnable";
    /**
     * Payload; search mode overwrites its second byte, so the caller's array is changed too.
     */
    private byte[] mData;
    private int mPort;

    public TelecontrolLeShiRunnable(byte[] data, int port) {
        mData = data;
        mPort = port;
        onRunThread();
    }

    public void onRunThread() {
        LogCat.d(TAG, LeShiKey.mServerIp + "--------" + mPort);
        new NativeRunnable(null, 0) {
            @Override
            public Object doInBackground() {
                // The port doubles as the mode switch: BROADCAST_PORT searches for devices, while
                // any other value sends a key to the known server on that port.
                if (mPort == LeShiKey.BROADCAST_PORT) {
                    searchDevice();
                } else {
                    sendKeyData();
                }
                return null;
            }
        };
    }

    /**
     * One-shot send to the last discovered server; no reply is read and each exception is only
     * printed, so a failed key press goes unnoticed by the caller.
     */
    private void sendKeyData() {
        DatagramSocket connection = null;
        try {
            connection = new DatagramSocket();
            connection.setReuseAddress(true);
            InetAddress serverAddress = null;
            serverAddress = InetAddress.getByName(LeShiKey.mServerIp);
            DatagramPacket requestPacket = new DatagramPacket(mData, mData.length, serverAddress, mPort);
            connection.send(requestPacket);
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) connection.close();
        }
    }

    private void searchDevice() {
        MulticastSocket connection = null;
        try {
            // Bound to BROADCAST_PORT itself, so datagrams addressed to that port, including group
            // traffic, reach this socket.
            connection = new MulticastSocket(LeShiKey.BROADCAST_PORT);
            // In this API, true asks to disable loopback, so the socket should not hear its own
            // two requests.
            connection.setLoopbackMode(true);
            InetAddress group = InetAddress.getByName("224.0.0.251");
            connection.joinGroup(group);
            DatagramPacket requestPacket = new DatagramPacket(mData, mData.length);
            requestPacket.setAddress(group);
            requestPacket.setPort(LeShiKey.BROADCAST_PORT);
            connection.send(requestPacket);
            // The packet holds a reference to mData, so this change is carried by the second send
            // without building a new packet.
            mData[1] = 0x01;
            connection.send(requestPacket);
            byte[] recvBuf = new byte[500];
            // Wake up periodically so a stop request is noticed even when no reply arrives.
            connection.setSoTimeout(1000);
            // Kept: release sets the flag on this instance, then drops the singleton.
            KeyTelecontrolUtils keyUtils = KeyTelecontrolUtils.getInstance();
            while (!keyUtils.getStopSeach()) {
                DatagramPacket receivePacket = new DatagramPacket(recvBuf, recvBuf.length);
                try {
                    connection.receive(receivePacket);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String ip = receivePacket.getAddress().getHostAddress();
                LeShiKey.mServerIp = ip;
                TelecontrolInfo info = new TelecontrolInfo();
                info.setType(4);
                info.setAddress(ip);
                info.setName(receivePacket.getAddress().getHostName());
                KeyTelecontrolUtils.getInstance().addTelecontrolInfo(info);
            }
            // Reached only when the stop flag ends the loop; on an exception this is skipped and
            // only close() runs.
            connection.leaveGroup(group);
        } catch (Exception e) {
            LogCat.e(TAG, e.toString());
        } finally {
            LogCat.d(TAG, "-----~~~close~~~~~~~---");
            if (connection != null) connection.close();
        }
    }
}
