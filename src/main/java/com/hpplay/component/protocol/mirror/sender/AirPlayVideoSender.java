/*
 * Writes H.264 mirror frames to the output stream inherited from VideoSender. Parameter-set frames
 * go out in the clear, and every other frame has its payload encrypted. The constructors supply
 * either an AirplayEncrypt or a FairPlayEncryptor, and sendData uses FairPlay when it is set.
 * connect drops any existing socket before opening a new one.
 */
package com.hpplay.component.protocol.mirror.sender;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.protocol.ByteArrayUtils;
import com.hpplay.component.protocol.encrypt.AirplayEncrypt;
import com.hpplay.component.protocol.encrypt.FairPlayEncryptor;

import java.nio.ByteBuffer;

public class AirPlayVideoSender extends VideoSender {

    public static final int NAL_SPS = 7;
    public static final int NAL_PPS = 8;
    public static final int LOG_INTERVAL_MS = 3000;
    private static final String TAG = "AirPlayVideoSender";
    private AirplayEncrypt airPlayEncryptor;
    private FairPlayEncryptor fairPlayEncryptor;
    private long lastLogTime;

    public AirPlayVideoSender(AirplayEncrypt airPlayEncryptor) {
        this.airPlayEncryptor = airPlayEncryptor;
    }

    public AirPlayVideoSender(FairPlayEncryptor fairPlayEncryptor) {
        this.fairPlayEncryptor = fairPlayEncryptor;
    }

    @Override
    public void sendData(ByteBuffer dataToSend) throws Exception {
        // Logging is throttled to at most once every LOG_INTERVAL_MS (3000 ms).
        if (System.currentTimeMillis() - lastLogTime > LOG_INTERVAL_MS) {
            CLog.i(TAG, "==============sendData  airplay ");
            lastLogTime = System.currentTimeMillis();
        }
        // The frame type is the low four bits of the byte at absolute index 100, so a buffer of
        // 100 bytes or fewer makes get throw. rewind then lets the copy start from position 0.
        byte nalRef = (byte) (dataToSend.get(100) & 0x0F);
        dataToSend.rewind();
        byte[] buffer = new byte[dataToSend.remaining()]; // copy the remaining bytes into an array
        dataToSend.get(buffer);
        byte[] airByte;
        if (nalRef == NAL_SPS || NAL_PPS == nalRef) {
            // Frames typed 7 or 8 are written whole and unencrypted.
            mLocalFileOutputStream.write(buffer);
        } else {
            // the first 128 bytes are written as is, the rest is encrypted
            airByte = ByteArrayUtils.subArray(buffer, 0, 128);
            mLocalFileOutputStream.write(airByte);
            byte[] airPlayVideo = ByteArrayUtils.subArray(buffer, 128, buffer.length - 128);
            byte[] airplay;
            if (fairPlayEncryptor != null) {
                airplay = fairPlayEncryptor.encryptVideo(airPlayVideo);
            } else {
                // The 128 clear bytes are also passed to the encryptor along with the payload.
                airplay = airPlayEncryptor.encryptFrameWithNonce(airPlayVideo, airByte);
            }
            // A null result leaves only the 128 clear bytes written for this frame.
            if (airplay != null) {
                mLocalFileOutputStream.write(airplay);
            }
        }
        mLocalFileOutputStream.flush();
    }

    /**
     * connecting to the remote device
     */
    public boolean connect(String ip, int port) {
        release();//ensure there is no alive socket
        CLog.i(TAG, "connect   ip " + ip + " port" + port);
        return createMirrorSocket(ip, port);
    }
}
