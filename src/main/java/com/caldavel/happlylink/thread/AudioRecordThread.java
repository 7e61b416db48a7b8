package com.caldavel.happlylink.thread;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.caldavel.happlylink.utils.LogCat;
import com.hpplay.happycast.myapp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Records the phone's sound (its own output where the app runs with system rights, else the
 * microphone) as 44.1 kHz 16-bit stereo PCM and sends it to the receiver's RTP audio port over UDP,
 * 352 frames a packet. Starts on creation; {@link #stopThread()} ends it.
 */
public class AudioRecordThread extends Thread {
    private static final String TAG = "AudioRecordThread";
    private static final int SAMPLE_RATE = 44100;
    private static final int FRAMES_PER_PACKET = 352;
    private static final int PAYLOAD_TYPE = 0x60;

    private final int mPort;
    private final String mIp;
    private volatile boolean mRunning = true;

    public AudioRecordThread(int port, String ip) {
        super("AudioRecordThread");
        mPort = port;
        mIp = ip;
        setDaemon(true);
        start();
    }

    public void stopThread() {
        mRunning = false;
        interrupt();
    }

    @Override
    public void run() {
        int source = myapp.useApkRoot ? MediaRecorder.AudioSource.REMOTE_SUBMIX : MediaRecorder.AudioSource.MIC;
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try (DatagramSocket socket = new DatagramSocket()) {
            record = new AudioRecord(source, SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuffer, FRAMES_PER_PACKET * 4 * 4));
            record.startRecording();
            InetAddress address = InetAddress.getByName(mIp);
            byte[] packet = new byte[12 + FRAMES_PER_PACKET * 4];
            int seq = 0;
            long timestamp = 0;
            while (mRunning) {
                int read = record.read(packet, 12, FRAMES_PER_PACKET * 4);
                if (read <= 0) {
                    break;
                }
                // RTP header: version 2, marker on the first packet, payload type, sequence, timestamp, SSRC
                packet[0] = (byte) 0x80;
                packet[1] = (byte) (seq == 0 ? 0x80 | PAYLOAD_TYPE : PAYLOAD_TYPE);
                packet[2] = (byte) (seq >> 8);
                packet[3] = (byte) seq;
                for (int i = 0; i < 4; i++) {
                    packet[4 + i] = (byte) (timestamp >> (24 - 8 * i));
                }
                socket.send(new DatagramPacket(packet, 12 + read, address, mPort));
                seq = (seq + 1) & 0xffff;
                timestamp += read / 4;
            }
        } catch (Exception e) {
            LogCat.e(TAG, "audio stream ended: " + e);
        } finally {
            if (record != null) {
                try {
                    record.stop();
                } catch (IllegalStateException ignored) {
                    // never started
                }
                record.release();
            }
        }
    }
}
