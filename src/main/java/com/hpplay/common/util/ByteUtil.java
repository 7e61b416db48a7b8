package com.hpplay.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Numbers in the dongle protocol's bytes: lengths are big-endian; intToByte gives the low byte
 * first, so [0] is the value of a small number (a volume, a multiple).
 */
public class ByteUtil {

    /**
     * Four big-endian bytes as an int.
     */
    public static int byteArrayToInt(byte[] b) {
        return b[3] & 0xFF | (b[2] & 0xFF) << 8 | (b[1] & 0xFF) << 16 | (b[0] & 0xFF) << 24;
    }

    /**
     * The int's four bytes, lowest first.
     */
    public static byte[] intToByte(int value) {
        return new byte[]{(byte) (value & 0xFF), (byte) ((value >> 8) & 0xFF),
                (byte) ((value >> 16) & 0xFF), (byte) ((value >> 24) & 0xFF)};
    }

    /**
     * Big-endian bytes as a short.
     */
    public static short byteToShort(byte[] buf) {
        short r = 0;
        for (byte b : buf) {
            r <<= 8;
            r |= (b & 0x00FF);
        }
        return r;
    }

    public static Bitmap byteToBitmap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
