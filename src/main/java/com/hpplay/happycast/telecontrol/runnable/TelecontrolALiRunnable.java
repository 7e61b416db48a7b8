/*
 * Broadcasts the given request bytes once from a new UDP socket, then collects replies until the
 * KeyTelecontrolUtils stop flag is raised. Each reply's sender becomes ALiKey.mServerIp, triggers
 * KeyALiUtil's initSocket, and is registered as a type 3 TelecontrolInfo with KeyTelecontrolUtils.
 * The constructor starts this work at once through a NativeRunnable, so creating the object is the
 * whole call sequence.
 */
package com.hpplay.happycast.telecontrol.runnable;

import com.hpplay.happycast.telecontrol.keydata.ALiKey;
import com.hpplay.happycast.telecontrol.keydata.TelecontrolInfo;
import com.hpplay.happycast.telecontrol.util.KeyALiUtil;
import com.hpplay.happycast.telecontrol.util.KeyTelecontrolUtils;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.caldavel.happlylink.utils.LogCat;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

public class TelecontrolALiRunnable {
    private static final String TAG = "TelecontrolALiRunnable";

    /**
     * Request payload, sent at its full length, so it must not be null.
     */
    private byte[] mData;

    public TelecontrolALiRunnable(byte[] data) {
        mData = data;
        onRunThread();
    }

    public void onRunThread() {
        LogCat.d(TAG, ALiKey.mServerIp + "--------3988");
        // The search runs in this NativeRunnable's doInBackground, which returns null; the created
        // instance is not kept anywhere.
        new NativeRunnable(null, 4) {
            @Override
            public Object doInBackground() {
                searchDevice();
                return null;
            }
        };
    }

    private void searchDevice() {
        DatagramSocket connection = null;
        try {
            connection = new DatagramSocket();
            connection.setSoTimeout(1000);
            InetAddress serverAddress = null;
            // Sent to the limited broadcast address on port 5353, so one send reaches every host
            // on the local segment.
            serverAddress = InetAddress.getByName("255.255.255.255");
            DatagramPacket requestPacket = new DatagramPacket(mData, mData.length, serverAddress, 5353);
            connection.send(requestPacket);
            // One 200-byte buffer is reused for every reply; only the sender address is read, so
            // payload contents and truncation do not matter.
            byte[] recvBuf = new byte[200];
            // receive() waits at most the socket timeout, so the stop flag is checked again even
            // when no reply arrives.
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
                // Last replier wins: with devices A then B answering, mServerIp ends as B, and
                // initSocket runs again for each reply.
                ALiKey.mServerIp = ip;
                if (ALiKey.mServerIp != null) {
                    KeyALiUtil.getInstance().initSocket();
                }
                TelecontrolInfo info = new TelecontrolInfo();
                info.setType(3);
                info.setAddress(ip);
                info.setName(receivePacket.getAddress().getHostName());
                KeyTelecontrolUtils.getInstance().addTelecontrolInfo(info);
            }
        } catch (Exception e) {
            // Any failure, such as a lookup or socket error, ends the search; the socket is still
            // closed in finally.
            LogCat.e(TAG, e.toString());
        } finally {
            if (connection != null) connection.close();
        }
    }
}
