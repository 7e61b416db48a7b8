/*
 * Holds USB transfer limits and builds 16-byte big-endian timestamp headers from the wall clock,
 * with a separate buffer and output array for audio and for video. Each getter rewrites its own
 * buffer and returns the same array on every call, so a caller must copy the bytes before calling
 * that getter again.
 */
package com.hpplay.sdk.source.usb;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Constants {
    //USB 发送数据大小 单位Byte
    public final static int BUFFER_SIZE_IN_BYTES = 256;
    //USB 发送数据超时时间
    public final static int USB_TIMEOUT_IN_MS = 100;

    private static byte[] videoTimestampByte = new byte[16];
    private static byte[] audioTimestampByte = new byte[16];

    private static ByteBuffer mVideoTimestampBuffer = ByteBuffer.allocate(16).order(ByteOrder.BIG_ENDIAN);

    private static ByteBuffer mAudioTimestampBuffer = ByteBuffer.allocate(16).order(ByteOrder.BIG_ENDIAN);

    public static byte[] getAudioNtpTimestamp() {
        // Bytes 0-3 hold whole seconds, 4-7 the fraction, 8-15 the raw millisecond count.
        mAudioTimestampBuffer.rewind();
        long timestamp = System.currentTimeMillis();
        int sec = (int) (timestamp / 1000);
        mAudioTimestampBuffer.putInt(sec);
        // The fraction is the millisecond part scaled to nanoseconds: for 1234 ms, 1234000000 %
        // 1000000000 gives 234000000.
        int frac = (int) ((timestamp * 1000 * 1000L) % 1000000000);
        mAudioTimestampBuffer.putInt(frac);
        mAudioTimestampBuffer.putLong(timestamp);
        mAudioTimestampBuffer.rewind();
        mAudioTimestampBuffer.get(audioTimestampByte);
        return audioTimestampByte;
    }

    /**
     * 获取包头时间戳
     *
     * @return 时间戳
     */
    public static byte[] getVideoNtpTimestamp() {
        mVideoTimestampBuffer.rewind();
        long timestamp = System.currentTimeMillis();
        int sec = (int) (timestamp / 1000);
        mVideoTimestampBuffer.putInt(sec);
        int frac = (int) ((timestamp * 1000 * 1000L) % 1000000000);
        mVideoTimestampBuffer.putInt(frac);
        mVideoTimestampBuffer.putLong(timestamp);
        mVideoTimestampBuffer.rewind();
        mVideoTimestampBuffer.get(videoTimestampByte);
        return videoTimestampByte;
    }
}
