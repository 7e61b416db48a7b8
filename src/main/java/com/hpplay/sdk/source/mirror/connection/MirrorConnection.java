package com.hpplay.sdk.source.mirror.connection;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One mirror stream to one receiver. After the setup exchange every packet is a 128-byte header
 * followed by its payload. The header, little-endian: payload size (4 bytes at 0), payload type
 * (2 bytes at 4: 0 video, 1 codec config, 2 heartbeat, 3 data), the presentation time as an NTP
 * timestamp (8 bytes at 8: seconds in the high half, the fraction in the low half), and for a codec
 * packet the video width and height (4 bytes each at 16 and 20); the rest is zero.
 */
public abstract class MirrorConnection {
    public static final int HEADER_SIZE = 128;
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_CODEC = 1;
    public static final int TYPE_HEARTBEAT = 2;
    public static final int TYPE_DATA = 3;

    /**
     * Connects and runs the setup exchange; true when the receiver accepted the stream.
     */
    public abstract boolean connect();

    public abstract boolean isConnected();

    /**
     * The receiver's address, the key under which sessions list their devices.
     */
    public abstract String getIp();

    public abstract void sendFrame(int type, ByteBuffer payload, long ptsUs) throws IOException;

    public abstract void close();

    /**
     * The header of one packet; width and height are written for codec packets only.
     */
    public static byte[] buildHeader(int type, int size, long ptsUs, int width, int height) {
        ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(0, size);
        header.putShort(4, (short) type);
        header.putLong(8, toNtp(ptsUs));
        if (type == TYPE_CODEC) {
            header.putInt(16, width);
            header.putInt(20, height);
        }
        return header.array();
    }

    /**
     * Reads a header back: {size, type, width, height}; the time comes from {@link #headerTimeUs}.
     */
    public static int[] parseHeader(byte[] header) {
        ByteBuffer buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        return new int[]{buffer.getInt(0), buffer.getShort(4) & 0xffff, buffer.getInt(16), buffer.getInt(20)};
    }

    public static long headerTimeUs(byte[] header) {
        return fromNtp(ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN).getLong(8));
    }

    static long toNtp(long us) {
        long seconds = us / 1000000L;
        long fraction = ((us % 1000000L) << 32) / 1000000L;
        return (seconds << 32) | fraction;
    }

    static long fromNtp(long ntp) {
        long seconds = ntp >>> 32;
        long fraction = ntp & 0xffffffffL;
        return seconds * 1000000L + ((fraction * 1000000L + (1L << 31)) >>> 32);
    }
}
