package com.bytedance.sdk.commonsdk.biz.proguard.packet;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PacketBuilder {

    public static final int HEADER_SIZE = 24;

    public static final int FLAG_VERSION = 0x01000000;
    public static final int FLAG_BUFFER = 0x00040000;

    public static final int TYPE_HELLO = 0x434E5953;
    public static final int TYPE_HEARTBEAT = 0x4E584E43;
    public static final int TYPE_DATA = 0x48545541;
    public static final int KIND_START = 0x01;
    public static final int KIND_MIDDLE = 0x02;
    public static final int KIND_END = 0x03;
    public static final int TYPE_TEXT = 0x4E45504F;
    public static final int TYPE_PING = 0x59414B4F;
    public static final int TYPE_CLOSE = 0x45534C43;
    public static final int TYPE_WRITE = 0x45545257;

    public static byte[] PREFIX_BYTES = null;

    static {
        try {
            PREFIX_BYTES = "host::\u0000".getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
    }

    public static byte[] buildData(int streamId, byte[] data) {
        return buildPacket(TYPE_DATA, streamId, 0x00, data);
    }

    public static byte[] buildPing(int streamId, int streamType) {
        return buildPacket(TYPE_CLOSE, streamId, streamType, null);
    }

    public static byte[] buildPrefix() {
        return buildPacket(TYPE_HEARTBEAT, FLAG_VERSION, FLAG_BUFFER, PREFIX_BYTES);
    }

    public static byte[] buildPacket(int type, int flags, int id, byte[] buffer) {
        ByteBuffer buf;
        if (buffer != null) {
            buf = ByteBuffer.allocate(HEADER_SIZE + buffer.length);
            buf.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            buf = ByteBuffer.allocate(HEADER_SIZE);
            buf.order(ByteOrder.LITTLE_ENDIAN);
        }
        buf.putInt(type);
        buf.putInt(flags);
        buf.putInt(id);
        if (buffer != null) {
            buf.putInt(buffer.length);
            buf.putInt(checksum(buffer));
        } else {
            buf.putInt(0);
            buf.putInt(0);
        }
        buf.putInt(~type);
        if (buffer != null) {
            buf.put(buffer);
        }
        return buf.array();
    }

    public static byte[] buildText(int streamId, String text) throws UnsupportedEncodingException {
        byte[] textBytes = text.getBytes("UTF-8");
        ByteBuffer buf = ByteBuffer.allocate(textBytes.length + 1);
        buf.put(textBytes);
        buf.put((byte) 0);
        return buildPacket(TYPE_TEXT, streamId, 0x00, buf.array());
    }

    public static byte[] buildAck(int streamId, int type) {
        return buildPacket(TYPE_PING, streamId, type, null);
    }

    public static byte[] buildWrite(int streamId, int id, byte[] data) {
        return buildPacket(TYPE_WRITE, streamId, id, data);
    }


    // Sum of the bytes read as unsigned values.
    private static int checksum(byte[] buffer) {
        int sum = 0;
        for (byte b : buffer) {
            int value = b;
            if (value < 0) {
                value += 0x100;
            }
            sum += value;
        }
        return sum;
    }

    public static boolean isValid(PacketHeader packet) {
        if (packet.magic != ~packet.magicInverse) {
            return false;
        }
        return packet.length == 0 || checksum(packet.payload) == packet.checksum;
    }

    static final class PacketHeader {
        public int magic;
        public int type;
        public int flags;
        public int length;
        public int checksum;
        public int magicInverse;
        public byte[] payload;

        public static PacketHeader read(InputStream in) throws IOException {
            PacketHeader header = new PacketHeader();
            ByteBuffer buf = ByteBuffer.allocate(HEADER_SIZE);
            buf.order(ByteOrder.LITTLE_ENDIAN);
            int payloadRead = 0;
            int headerRead = 0;
            do {
                int read = in.read(buf.array(), headerRead, HEADER_SIZE - headerRead);
                if (read < 0) {
                    throw new IOException("Stream closed");
                }
                headerRead += read;
            } while (headerRead < HEADER_SIZE);
            header.magic = buf.getInt();
            header.type = buf.getInt();
            header.flags = buf.getInt();
            header.length = buf.getInt();
            header.checksum = buf.getInt();
            header.magicInverse = buf.getInt();
            if (header.length < 0 || header.length > FLAG_BUFFER) {
                throw new IOException("Invalid payload length: " + header.length);
            }
            if (header.length != 0) {
                header.payload = new byte[header.length];
                do {
                    int read = in.read(header.payload, payloadRead, header.length - payloadRead);
                    if (read < 0) {
                        throw new IOException("Stream closed");
                    }
                    payloadRead += read;
                } while (payloadRead < header.length);
            }
            return header;
        }
    }
}
