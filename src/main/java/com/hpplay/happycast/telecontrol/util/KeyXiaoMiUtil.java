/*
 * Handles the XIAOMI side: a multicast discovery loop and a one-connection-per-key TCP sender.
 * searchDeviceCast sends the given query to a fixed multicast group and port. It then receives
 * replies until KeyTelecontrolUtils reports the search stopped, storing each sender as
 * XiaoMiKey.mServerIp and registering it as a XIAOMI target. sendTelecontrolKey connects to that
 * address, writes the before and after bytes and closes the connection. release resets the
 * XiaoMiKey statics, closes both sockets and drops the singleton.
 */
package com.hpplay.happycast.telecontrol.util;

import com.hpplay.happycast.telecontrol.keydata.TelecontrolInfo;
import com.hpplay.happycast.telecontrol.keydata.XiaoMiKey;
import com.caldavel.happlylink.utils.LogCat;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.Socket;

public class KeyXiaoMiUtil {

    private final static String TAG = "KeyXiaoMiUtil";
    private static KeyXiaoMiUtil mKeyXiaoMiUtil;
    /**
     * Package-private and shared between the search thread and release. searchDeviceCast creates
     * it on each call and sets it to null in its finally block.
     */
    MulticastSocket mMulticastSocket = null;
    private Socket mSocket;
    private OutputStream mOutputStream;
    /**
     * Serialises sendTelecontrolKey calls so that mSocket and mOutputStream belong to one send at
     * a time.
     */
    private final Object mSendLock = new Object();

    public static synchronized KeyXiaoMiUtil getInstance() {
        if (mKeyXiaoMiUtil == null) {
            mKeyXiaoMiUtil = getKeyUtils();
        }
        return mKeyXiaoMiUtil;
    }

    /**
     * Returns a fresh instance without storing it. Storing it is left to getInstance, which holds
     * the same lock.
     */
    private static synchronized KeyXiaoMiUtil getKeyUtils() {
        if (mKeyXiaoMiUtil == null) {
            return new KeyXiaoMiUtil();
        }
        return mKeyXiaoMiUtil;
    }

    /**
     * Closing the multicast socket here is what breaks a search blocked in receive. This method is
     * not synchronized, so it can run while searchDeviceCast holds the instance lock.
     */
    public void release() {
        XiaoMiKey.mVolType = 0;
        XiaoMiKey.mServerIp = null;
        if (mMulticastSocket != null) {
            mMulticastSocket.close();
            mMulticastSocket = null;
        }
        closeSocket();
        mKeyXiaoMiUtil = null;
    }

    // 手机搜索小米服务器（电视)
    public synchronized void searchDeviceCast(byte[] data, int port) {
        InetAddress inetAddress = null;
        try {
            mMulticastSocket = new MulticastSocket(5353);
            // In Java, true disables loopback, so the query this socket sends is not received back
            // as a reply.
            mMulticastSocket.setLoopbackMode(true);
            inetAddress = InetAddress.getByName("224.0.0.251");
            mMulticastSocket.joinGroup(inetAddress);
            TelecontrolInfo telecontrolinfo;
            DatagramPacket localDatagramPacket1 = new DatagramPacket(data, data.length);
            localDatagramPacket1.setAddress(inetAddress);
            localDatagramPacket1.setPort(5353);
            mMulticastSocket.send(localDatagramPacket1);
            // The 300-byte buffer is reused for every packet, and a longer reply is cut off. Only
            // the sender's address is read.
            byte[] bufRec = new byte[300];
            // The stop flag is checked only after receive returns, so ending the loop needs
            // another packet or a closed socket.
            while (!KeyTelecontrolUtils.getInstance().getStopSeach()) {
                DatagramPacket mReceivePacket = new DatagramPacket(
                        bufRec, bufRec.length);
                mMulticastSocket.receive(mReceivePacket);
                String ip = mReceivePacket.getAddress().getHostAddress();
                // Each reply overwrites the server address, so the last device to answer is the
                // one keys are sent to. addTelecontrolInfo filters out repeat replies.
                XiaoMiKey.mServerIp = ip;
                telecontrolinfo = new TelecontrolInfo();
                telecontrolinfo.setType(KeyTelecontrolUtils.XIAOMI);
                telecontrolinfo.setAddress(ip);
                telecontrolinfo.setName(mReceivePacket.getAddress().getHostName());
                KeyTelecontrolUtils.getInstance().addTelecontrolInfo(telecontrolinfo);
            }

        } catch (Exception e) {
            // Any failure, including the exception from a socket closed by release, ends the
            // search and is only logged.
            LogCat.e(TAG, e.toString());
        } finally {
            // A local copy is taken because release may set the field to null from another thread
            // between the check and the close.
            MulticastSocket socket = mMulticastSocket;
            if (socket != null) {
                if (inetAddress != null) {
                    try {
                        socket.leaveGroup(inetAddress);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

                socket.close();
                mMulticastSocket = null;
            }
        }
    }

    // 手机对设备发送数据
    public void sendTelecontrolKey(byte[] dataBf, byte[] dataAf, int port) {
        synchronized (mSendLock) {
            try {
                mSocket = new Socket(XiaoMiKey.mServerIp, port);
                mOutputStream = mSocket.getOutputStream();
                // A null part is skipped, so a key with only a before or only an after part sends
                // just that.
                if (dataBf != null) {
                    mOutputStream.write(dataBf);
                }
                if (dataAf != null) {
                    mOutputStream.write(dataAf);
                }
            } catch (Exception e) {
                LogCat.d(TAG, e.toString());
            } finally {
                // Runs on success and failure alike, so each key press opens and closes its own
                // connection.
                closeSocket();
            }
        }
    }

    /**
     * Each field is set to null only when its close succeeds. After an IOException the stale
     * reference is kept.
     */
    private void closeSocket() {
        if (mOutputStream != null) {
            try {
                mOutputStream.close();
                mOutputStream = null;
            } catch (IOException e) {
                LogCat.e(TAG, e.toString());
            }
        }
        if (mSocket != null) {
            try {
                mSocket.close();
                mSocket = null;
            } catch (IOException e) {
                LogCat.e(TAG, e.toString());
            }
        }
    }

}
