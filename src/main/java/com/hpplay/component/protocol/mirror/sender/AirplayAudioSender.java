/*
 * Sends queued audio frames through the inherited socket. Each packet is a 12-byte header followed
 * by a payload encrypted with AirplayEncrypt or, when that is absent, FairPlayEncryptor. run first
 * connects the TCP channel unless skipTcpConnect is set, then passes each queued frame to
 * sendAudio until interrupted, and finally closes the channel. sendAudio advances a sequence
 * number and timestamp that persist across calls, so frames must be queued in playback order. With
 * neither encryptor set, nothing is sent.
 */
package com.hpplay.component.protocol.mirror.sender;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.protocol.ByteArrayUtils;
import com.hpplay.component.protocol.encrypt.AirplayEncrypt;
import com.hpplay.component.protocol.encrypt.FairPlayEncryptor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AirplayAudioSender extends ChannelSender {
    protected static final String TAG = "AirplayAudioSender";
    private static final long LOG_INTERVAL_MS = 3000;
    private AirplayEncrypt airPlayEncryptor;
    private FairPlayEncryptor fairPlayEncryptor;
    /**
     * Reused to write the timestamp as four big-endian bytes into the header.
     */
    private ByteBuffer timestampBuffer = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN);
    private long lastLogTime = 0;

    public AirplayAudioSender(String ip, int port) {
        super("1", ip, port);
        CLog.i(TAG, "AirplayAudioSender create audio channel ip" + ip + " port: " + port);
    }


    public void setAirPlayEncryptor(AirplayEncrypt encryptor) {
        this.airPlayEncryptor = encryptor;
    }

    public void setFairPlayEncryptor(FairPlayEncryptor encryptor) {
        this.fairPlayEncryptor = encryptor;
    }

    @Override
    public void run() {
        try {
            if (!skipTcpConnect) {
                // If the connect fails within 5000 ms, run returns here, before the loop and
                // before closeChannel.
                if (!tcpChannel.connectServer(5000)) {
                    CLog.i(TAG, "TCP Channel connect failed ...");
                    return;
                }
            }

            while (!isInterrupted()) {
                byte[] item;
                try {
                    item = dataQueue.take();
                    sendAudio(item);
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag and breaking ends the loop; any other failure
                    // is logged and the next frame is taken.
                    Thread.currentThread().interrupt();
                    break;
                } catch (Exception e) {
                    CLog.w(TAG, e);
                }
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
        closeChannel();
    }

    @Override
    public void sendAudio(byte[] data) {
        try {
            // RTP header: marker bit on the first packet, payload type 96
            if (timestamp == 0) {
                // 0x90 differs from 0x80 only in bit 0x10, which is set only while timestamp is
                // still 0, that is, on the first packet. Byte 1, 0x60, is payload type 96.
                rtpHeader[0] = (byte) 0x90;
            } else {
                rtpHeader[0] = (byte) 0x80;
            }
            rtpHeader[1] = 0x60;
            sequenceNumber++;
            rtpHeader[2] = (byte) (sequenceNumber >> 8);
            rtpHeader[3] = (byte) sequenceNumber;
            timestampBuffer.rewind();
            // The current timestamp goes into bytes 4-7 before it is advanced by 480, so packets
            // carry 0, 480, 960 and so on. Both counters advance even if encryption later throws
            // and the frame is dropped.
            timestampBuffer.putInt((int) timestamp);
            timestampBuffer.rewind();
            rtpHeader[8] = 0;
            rtpHeader[9] = 0;
            rtpHeader[10] = 0;
            rtpHeader[11] = 0;
            timestamp += 480;
            timestampBuffer.get(rtpHeader, 4, 4);
            // The eight bytes from offset 4 (the timestamp plus the zeroed bytes 8-11) are passed
            // to encryptFrame with the frame.
            byte[] airPlayHead = ByteArrayUtils.subArray(rtpHeader, 4, 8);
            if (airPlayEncryptor != null) {
                byte[] airByte = airPlayEncryptor.encryptFrame(data, airPlayHead);
                byte[] rebuild = new byte[rtpHeader.length + airByte.length];
                System.arraycopy(rtpHeader, 0, rebuild, 0, rtpHeader.length);
                System.arraycopy(airByte, 0, rebuild, rtpHeader.length, airByte.length);
                packet.setData(rebuild);
                if ((System.currentTimeMillis() - lastLogTime) >= 5000) {
                    CLog.i(TAG, "send airplay data " + rebuild.length);
                    lastLogTime = System.currentTimeMillis();
                }
                socket.send(packet);
            } else if (fairPlayEncryptor != null) {
                byte[] fairplayByte = fairPlayEncryptor.encryptAudio(data);
                // bytes beyond the last full 16-byte block are appended unencrypted
                byte[] tail = new byte[data.length % 16];
                // For a 1000-byte frame the tail is 8 bytes, copied from offset 992 when
                // encryptAudio returns 992 bytes.
                System.arraycopy(data, fairplayByte.length, tail, 0, tail.length);
                byte[] encrypted = ByteArrayUtils.concat(fairplayByte, tail);
                byte[] bytes = ByteArrayUtils.concat(rtpHeader, encrypted);
                packet.setData(bytes);
                if ((System.currentTimeMillis() - lastLogTime) >= 5000) {
                    CLog.i(TAG, "send fairplay data " + encrypted.length);
                    lastLogTime = System.currentTimeMillis();
                }
                socket.send(packet);
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
    }

}
