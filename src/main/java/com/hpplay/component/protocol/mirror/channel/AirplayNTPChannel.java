/*
 * Answers timing requests over UDP on listenPort. run binds the socket, retrying if needed, and
 * reports the start to the callback. For each datagram it then sends back a fixed 8-byte header,
 * the request's last 8 bytes and two timestamps from buildNtpReply. The timestamps come from
 * SystemClock.elapsedRealtime shifted by the 1900-to-1970 offset, so they follow time since boot
 * rather than wall-clock time. buildNtpReply and buildTimestampPacket both fill the same 8-byte
 * ntpBuffer. Each result must therefore be appended before the next call, as the loop does.
 */
package com.hpplay.component.protocol.mirror.channel;

import android.os.SystemClock;

import com.hpplay.component.common.protocol.IMirrorStateListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.protocol.ByteArrayUtils;
import com.hpplay.component.protocol.mirror.MirrorChannelBase;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AirplayNTPChannel extends MirrorChannelBase {
    private static final String LOG_TAG = "AirplayNTPChannel";

    /**
     * Shared 8-byte output of both timestamp builders; each call overwrites the previous result.
     */
    private byte[] ntpBuffer;

    // Seconds from 1900 to 1970
    public static long NTP_EPOCH_OFFSET = 2208988800L;
    private DatagramSocket socket = null;

    public AirplayNTPChannel(IMirrorStateListener listener) {
        super(listener);
        ntpBuffer = new byte[8];
    }

    /**
     * Timestamp packet generation
     */
    public byte[] buildTimestampPacket(byte[] seq) {
        // Microseconds within the current second, at millisecond resolution. The next line scales
        // them to a 32-bit fraction of a second (about 4294.967 per microsecond): 500000 gives
        // 2147000000 + 483642 = 2147483642, about 2^31.
        long mens = SystemClock.elapsedRealtime() * 1000 % 1000000;
        int fra = (int) (4294 * mens + (mens * 1981 >> 11));
        byte[] nFractionSeconds = ByteArrayUtils.intToBytes(fra);
        // seq must hold at least 4 bytes; only its first 4 are used.
        System.arraycopy(seq, 0, ntpBuffer, 0, 4);
        System.arraycopy(nFractionSeconds, 0, ntpBuffer, 4, 4);
        return ntpBuffer;
    }

    /**
     * SO_REUSEADDR is set before binding. On failure the new socket is closed and false is
     * returned.
     */
    boolean bindSocket(int port) {
        try {
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(port));
        } catch (SocketException e) {
            e.printStackTrace();
            if (socket != null) {
                socket.close();
            }
            return false;
        }
        return true;
    }

    @Override
    public void startServer() {
        serverThread = new Thread(this);
        serverThread.setDaemon(true);
        serverThread.setName("AirplayNTPServer");
        serverThread.start();
    }

    public byte[] buildNtpReply() {
        ByteBuffer header = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN);
        // The seconds field counts seconds since boot plus the offset, truncated to 32 bits.
        header.putInt((int) (NTP_EPOCH_OFFSET + SystemClock.elapsedRealtime() / 1000));
        ((Buffer) header).rewind();
        // Adding the offset in milliseconds changes nothing after the modulo, so this is again
        // microseconds within the current second.
        long mens = (NTP_EPOCH_OFFSET * 1000 + SystemClock.elapsedRealtime()) * 1000 % 1000000;
        ByteBuffer data = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN);
        data.putInt((int) (4294 * mens + (mens * 1981 >> 11)));
        ((Buffer) data).rewind();
        header.get(ntpBuffer, 0, 4);
        data.get(ntpBuffer, 4, 4);
        return ntpBuffer;
    }

    @Override
    public void run() {
        try {
            this.running = bindSocket(listenPort);
            if (!running) {
                // Five more immediate attempts with no pause, six in all, before giving up.
                for (int i = 0; i < 5; i++) {
                    this.running = bindSocket(listenPort);
                    if (running) {
                        break;
                    }
                }
                if (!running) {
                    CLog.w(LOG_TAG, "AirplayNTPServer bind failed, port " + listenPort);
                    return;
                }
            }
            byte[] buffer = new byte[1024];
            byte[] data;
            DatagramPacket packet;
            if (callback != null) {
                callback.onServerStarted(this);
            }
            CLog.i(LOG_TAG, "AirplayNTPServer start run ");
            this.running = true;
            while (running) {
                packet = new DatagramPacket(buffer, buffer.length);
                // Blocks until a datagram arrives, so a change to running is only seen after the
                // next packet or an exception.
                socket.receive(packet);
                byte[] result = buildNtpReply();
                data = ByteArrayUtils.subBytes(packet.getData(), 0, packet.getLength());
                CLog.i(LOG_TAG, "Received server Ntp Data : " + ByteArrayUtils.toHexString(data));
                int dataLength = data.length;
                // The request's last 8 bytes are echoed back unchanged.
                byte[] seq = ByteArrayUtils.subBytes(data, dataLength - 8, 8);
                byte[] first = {(byte) 0x80, (byte) 0xd3, 0, 7, 0, 0, 0, 0};
                // Reply layout, 32 bytes: header, echoed 8 bytes, then the timestamp built on
                // receipt and a second one built just before sending.
                data = ByteArrayUtils.concat(first, seq);
                data = ByteArrayUtils.concat(data, result);
                result = buildNtpReply();
                data = ByteArrayUtils.concat(data, result);
                InetAddress ia = packet.getAddress();
                int port = packet.getPort();
                CLog.i(LOG_TAG, "send  Ntp Data to Server: " + ByteArrayUtils.toHexString(data));
                // Sent back to the request's source address and port.
                packet = new DatagramPacket(data, data.length, ia, port);
                socket.send(packet);
            }
        } catch (Exception e) {
            CLog.w(LOG_TAG, e);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
