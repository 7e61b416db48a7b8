/*
 * Sends a WuKong request over UDP to WuKongKey.mServerPort, started at once by the constructor
 * through a NativeRunnable. If WuKongKey.mServerIp already holds an address, the bytes go only
 * there and the socket closes. Otherwise they go to WuKongKey.BROADCAST_IP and the socket keeps
 * listening, storing each replier as mServerIp and as a type 1 TelecontrolInfo, until the
 * KeyTelecontrolUtils stop flag is set.
 */
package com.hpplay.happycast.telecontrol.runnable;

import com.hpplay.happycast.telecontrol.keydata.TelecontrolInfo;
import com.hpplay.happycast.telecontrol.keydata.WuKongKey;
import com.hpplay.happycast.telecontrol.util.KeyTelecontrolUtils;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.caldavel.happlylink.utils.LogCat;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

public class TelecontrolWuKongRunnable {
    private static final String TAG = "TelecontrolWuKongRunnable";

    private byte[] mData;

    public TelecontrolWuKongRunnable(byte[] data) {
        mData = data;
        onRunThread();
    }

    public void onRunThread() {
        new NativeRunnable(null, 0) {
            @Override
            public Object doInBackground() {
                DatagramSocket connection = null;
                try {
                    connection = new DatagramSocket();
                    InetAddress serverAddress = null;
                    // The known address is read here and again after sending; both reads must see
                    // null for listening to run, so an address set elsewhere in between skips the
                    // search.
                    if(WuKongKey.mServerIp != null) {
                        serverAddress = InetAddress.getByName(WuKongKey.mServerIp);
                    }else {
                        serverAddress = InetAddress.getByName(WuKongKey.BROADCAST_IP);
                    }
                    DatagramPacket requestPacket = new DatagramPacket(mData, mData.length, serverAddress, WuKongKey.mServerPort);
                    connection.send(requestPacket);
                    // Only the broadcast path waits for answers; a direct send to a known server
                    // expects none.
                    if(WuKongKey.mServerIp == null) {
                        // Buffer reused for each reply; only the sender address is taken from it.
                        byte[] recvBuf = new byte[200];
                        // The 1000 ms timeout lets the loop recheck the stop flag when nobody
                        // replies.
                        connection.setSoTimeout(1000);
                        // Kept: release sets the flag on this instance, then drops the singleton.
                        KeyTelecontrolUtils keyUtils = KeyTelecontrolUtils.getInstance();
                        while (!keyUtils.getStopSeach()) {
                            DatagramPacket receivePacket = new DatagramPacket(recvBuf, recvBuf.length);
                            try {
                                connection.receive(receivePacket);
                            } catch (SocketTimeoutException timeout) {
                                continue;
                            }
                            String ip = receivePacket.getAddress().getHostAddress();
                            // After the first reply mServerIp is no longer null, yet the loop
                            // keeps running, so later repliers replace it: replies from A then B
                            // leave B stored.
                            if (!ip.equals(WuKongKey.mServerIp))
                                WuKongKey.mServerIp = ip;
                            TelecontrolInfo info = new TelecontrolInfo();
                            info.setType(1);
                            info.setAddress(ip);
                            info.setName(receivePacket.getAddress().getHostName());
                            KeyTelecontrolUtils.getInstance().addTelecontrolInfo(info);
                        }
                    }
                } catch (Exception e) {
                    // Any failure ends the send or search; finally still closes the socket.
                    LogCat.e(TAG, e.toString());
                } finally {
                    if (connection != null) connection.close();
                }
                return null;
            }
        };
    }
}
