package com.hpplay.component.protocol.mirror.sender;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.protocol.ByteArrayUtils;
import com.hpplay.component.protocol.ProtocolCore;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Sends a session's audio as RTP packets over UDP to ip:port, on its own thread, from a queue
 * that putData fills. Type "1" is UDP alone; any other type also keeps a TCP channel to the
 * same address, connected when the thread starts.
 */
public class ChannelSender extends Thread {
    private static final String TAG = "ChannelSender";
    public static final String TYPE_UDP = "1";
    /**
     * Samples of one audio packet.
     */
    public static final int SAMPLES_PER_PACKET = 480;
    /**
     * Samples queued for sending so far, which the RTCP channel reports.
     */
    public static volatile long sampleCount;

    protected final String ip;
    protected final int port;
    protected boolean skipTcpConnect;
    protected ProtocolCore tcpChannel;
    protected final LinkedBlockingQueue<byte[]> dataQueue = new LinkedBlockingQueue<>();
    protected final byte[] rtpHeader = new byte[12];
    protected int sequenceNumber;
    protected long timestamp;
    protected DatagramSocket socket;
    protected DatagramPacket packet;

    public ChannelSender(String type, String ip, int port) {
        this.ip = ip;
        this.port = port;
        this.skipTcpConnect = TYPE_UDP.equals(type);
        this.tcpChannel = new ProtocolCore(ip, port);
        setName(TAG + "-" + port);
        try {
            socket = new DatagramSocket();
            packet = new DatagramPacket(new byte[0], 0, InetAddress.getByName(ip), port);
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
        sampleCount = 0;
    }

    public void putData(byte[] data) {
        if (dataQueue.offer(data)) {
            sampleCount += SAMPLES_PER_PACKET;
        }
    }

    /**
     * Sends data behind the RTP header as it stands.
     */
    public void sendAudio(byte[] data) {
        try {
            packet.setData(ByteArrayUtils.concat(rtpHeader, data));
            socket.send(packet);
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
    }

    public void closeChannel() {
        dataQueue.clear();
        if (socket != null) {
            socket.close();
        }
        if (tcpChannel != null) {
            tcpChannel.release();
        }
    }

    public void stopSending() {
        interrupt();
        closeChannel();
    }
}
