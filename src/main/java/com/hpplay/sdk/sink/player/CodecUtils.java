/*
 * Static helpers for H.264 Annex-B byte streams. They convert between an int and four
 * little-endian bytes, detect three- or four-byte start codes, read the NAL unit type after a
 * start code, and test whether ten bytes are all zero. The NAL_* constants name the type values
 * that getFrameType returns.
 */
package com.hpplay.sdk.sink.player;

public class CodecUtils {
    public static final int NAL_AUD = 9;
    public static final int NAL_FILLER = 12;
    public static final int NAL_PPS = 8;
    public static final int NAL_SEI = 6;
    public static final int NAL_SLICE = 1;
    public static final int NAL_SLICE_DPA = 2;
    public static final int NAL_SLICE_DPB = 3;
    public static final int NAL_SLICE_DPC = 4;
    public static final int NAL_SLICE_IDR = 5;
    public static final int NAL_SPS = 7;

    /**
     * Byte 0 is the lowest. For example, {0x10, 0x27, 0, 0} gives 10000. Masking with 255 stops
     * negative bytes from sign-extending, and the array needs at least four elements.
     */
    public static int bytesToInt(byte[] bytes) {
        return (bytes[0] & 255) | ((bytes[1] & 255) << 8) | ((bytes[2] & 255) << 16) | ((bytes[3] & 255) << 24);
    }

    public static int getFrameType(byte[] packetBuffer) {
        // Assumes the buffer starts with a start code. A third byte of 1 means 00 00 01, and
        // anything else is taken as 00 00 00 01. For example, 00 00 00 01 67 picks index 4, and
        // 0x67 & 0x1f = 7 (NAL_SPS).
        int head = packetBuffer[2] != 1 ? 4 : 3;
        return packetBuffer[head] & 0x1f;
    }

    /**
     * Inverse of bytesToInt: bytes[0] holds the lowest eight bits.
     */
    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        bytes[3] = (byte) ((value >> 24) & 255);
        bytes[2] = (byte) ((value >> 16) & 255);
        bytes[1] = (byte) ((value >> 8) & 255);
        bytes[0] = (byte) (value & 255);
        return bytes;
    }

    public static boolean isEmpty(byte[] message, int offset) {
        // Fewer than ten bytes after offset counts as empty rather than throwing.
        if (message.length < offset + 10) {
            return true;
        }
        if (message[offset] != 0 || message[1 + offset] != 0 || message[2 + offset] != 0 || message[3 + offset] != 0 || message[4 + offset] != 0 || message[5 + offset] != 0 || message[6 + offset] != 0 || message[7 + offset] != 0 || message[8 + offset] != 0) {
            return false;
        }
        return message[9 + offset] == 0;
    }

    /**
     * Returns the start-code length (4 or 3) or -1. The bytes at offset+2 and offset+3 must exist
     * whenever the earlier bytes match.
     */
    public static int isHead(byte[] buffer, int offset) {
        if (buffer[offset] == 0 && buffer[offset + 1] == 0 && buffer[offset + 2] == 0 && buffer[offset + 3] == 1) {
            return 4;
        }
        if (buffer[offset] != 0 || buffer[offset + 1] != 0 || buffer[offset + 2] != 1) {
            return -1;
        }
        return 3;
    }

    private static boolean isVideoFrameHeadType(byte headerType) {
        return headerType == 101 || headerType == 97 || headerType == 65;
    }
}
