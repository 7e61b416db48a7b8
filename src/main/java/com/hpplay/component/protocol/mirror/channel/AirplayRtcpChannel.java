/*
 * Sends 20-byte RTCP control packets over UDP from a locally bound port. open binds the socket,
 * moving the port on failure. connect records the target and starts the thread. run sends a first
 * packet, then one every second while the open flag stays set. Each packet holds a 4-byte header,
 * a sample index taken from ChannelSender.sampleCount, an 8-byte wall-clock timestamp and an RTP
 * timestamp. open must succeed before connect, since run sends through dsRtcpPort. close
 * interrupts the thread and closes the socket, and the next sleep or send throws and ends the
 * loop.
 */
package com.hpplay.component.protocol.mirror.channel;

import android.os.SystemClock;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.protocol.ByteArrayUtils;
import com.hpplay.component.protocol.mirror.sender.ChannelSender;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;

public class AirplayRtcpChannel extends Thread {

    /**
     * Starts at 29933 and is raised on each failed bind, so after open getBasePort returns the
     * port actually bound.
     */
    private int basePort = 29933;
    private final static String LOG_TAG = "AirplayRtcpChannel";

    private DatagramSocket dsRtcpPort = null;
    private DatagramPacket dpRtcpPort = null;

    private int serverPort = 0;
    private volatile boolean bRtcpPortRun = false;
    private String serverIp;
    /**
     * Static, so the first packet of any instance overwrites it with seconds since boot.
     */
    public static long ntpStartSeconds;
    private int rtpTimestamp = 4;
    /**
     * Reused for every packet: 4 + 4 + 8 + 4 bytes fill it exactly.
     */
    private ByteBuffer byteBuffer;
    private long then = 0;
    private int idx = 0;
    private byte[] ntpTimestamp;

    public AirplayRtcpChannel() {
        byteBuffer = ByteBuffer.allocate(20).order(ByteOrder.BIG_ENDIAN);
        ntpTimestamp = new byte[8];
    }

    /**
     * RTCP data socket connection
     */
    public boolean connect(String serverIp, int serverPort) {
        this.serverPort = serverPort;
        this.serverIp = serverIp;
        CLog.i(LOG_TAG, "server ip : " + this.serverIp + " port " + serverPort);
        try {
            // One-byte placeholder payload; run replaces it with setData before every send.
            byte[] firstTouchData = new byte[1];
            dpRtcpPort = new DatagramPacket(firstTouchData, firstTouchData.length,
                    InetAddress.getByName(serverIp), serverPort);
            // A Thread can start only once, so a second connect throws
            // IllegalThreadStateException, which this catch does not handle.
            this.start();
        } catch (UnknownHostException e) {
            CLog.w(LOG_TAG, e);
            return false;
        }
        return true;
    }

    /**
     * Only interrupts, so a pending sleep ends run; the flag stays set and the socket stays open.
     */
    public void stopSending() {
        this.interrupt();
    }

    public byte[] buildNtpTimestamp() {
        ByteBuffer header = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN);
        // Seconds since the Unix epoch, with no 1900 offset added.
        header.putInt((int) ((System.currentTimeMillis() / 1000)));
        ((Buffer) header).rewind();
        header.get(ntpTimestamp, 0, 4);
        ByteBuffer bbtw = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN);
        // Milliseconds within the second scaled by one million: 250 ms past the second gives
        // 250000000.
        bbtw.putInt((int) ((System.currentTimeMillis() * 1000 * 1000) % (1000 * 1000 * 1000)));
        ((Buffer) bbtw).rewind();
        bbtw.get(ntpTimestamp, 4, 4);
        return ntpTimestamp;
    }

    public int getBasePort() {
        return basePort;
    }

    public synchronized void close() {
        this.interrupt();
        if (dsRtcpPort != null) {
            dsRtcpPort.close();
        }
    }

    /**
     * Open udp rtcp packet listening port
     */
    public boolean open() {
        bRtcpPortRun = bindWithRetry();
        return bRtcpPortRun;
    }

    @Override
    public void run() {
        // Thread.run does nothing here, as no Runnable was passed in.
        super.run();
        try {
            byte[] _byac = buildRtcpPacket(true);
            dpRtcpPort.setData(_byac);
            dsRtcpPort.send(dpRtcpPort);// First packet
            CLog.i(LOG_TAG, "===start control port====" + ByteArrayUtils.toHexString(_byac));

            int rtcpSendTmpTimeOut = 1000;

            while (bRtcpPortRun) {
                Thread.sleep(rtcpSendTmpTimeOut);
                _byac = buildRtcpPacket(false);
                dpRtcpPort.setData(_byac);
                dsRtcpPort.send(dpRtcpPort);
            }

        } catch (Exception e) {
            CLog.w(LOG_TAG, e);
        }
    }

    private byte[] buildRtcpPacket(boolean first) {
        long now = System.currentTimeMillis();
        byte[] alac = new byte[20];
        byte[] header;
        // The first packet resets the index to 0, uses 44100 as the RTP timestamp and a different
        // first header byte. Later packets use the current sample count: 96000 gives index 96000
        // and RTP timestamp 96480.
        if (first) {
            ntpStartSeconds = SystemClock.elapsedRealtime() / 1000;
            idx = 0;
            rtpTimestamp = 44100;
            header = new byte[]{-112, -44, 0, 4};
        } else {
            idx = (int) ChannelSender.sampleCount;
            rtpTimestamp = idx + 480;
            header = new byte[]{-128, -44, 0, 4};
        }
        ((Buffer) byteBuffer).position(0);
        byteBuffer.put(header);
        byteBuffer.putInt(idx);
        byteBuffer.put(buildNtpTimestamp());
        byteBuffer.putInt(rtpTimestamp);
        ((Buffer) byteBuffer).rewind();
        byteBuffer.get(alac);
        then = System.currentTimeMillis();
        return alac;
    }


    /**
     * Each failure adds a random 0 to 9999 to basePort, cumulatively: 29933 plus 4000 tries 33933
     * next. A port past 65535 raises IllegalArgumentException, which counts as a failure too.
     * After five failures it returns false and keeps the last raised value.
     */
    private boolean bindWithRetry() {
        int attempts = 0;
        while (attempts < 5) {
            try {
                dsRtcpPort = new DatagramSocket(new InetSocketAddress(basePort));
                return true;
            } catch (SocketException | IllegalArgumentException e) {
                CLog.w(LOG_TAG, e);
                basePort += (new Random()).nextInt(10000);
                attempts++;

            }
        }
        return false;
    }

}
