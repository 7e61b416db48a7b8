/*
 * Parses a raw BLE scan record into manufacturer-specific data keyed by company ID, and offers hex
 * conversions used to build and read those payloads. parseFromBytes walks the record once and
 * wraps the resulting map. The static helpers are independent string and byte converters.
 */
package com.hpplay.sdk.source.ble;

import android.util.Log;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * 解析蓝牙广播数据中的厂商数据
 */
public class ManufacturerDataUtil {
    private static final String TAG = "ManufacturerDataUtil";

    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;
    /**
     * Maps company ID to the data bytes after it; a later structure with the same ID replaces an
     * earlier one.
     */
    private final SparseArray<byte[]> mManufacturerSpecificData;
    private final byte[] mBytes;

    private ManufacturerDataUtil(SparseArray<byte[]> manufacturerData, byte[] bytes) {
        mManufacturerSpecificData = manufacturerData;
        mBytes = bytes;
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return mManufacturerSpecificData;
    }

    /**
     * Each structure is a length byte (counting type plus data), a type byte, then data; for type
     * 0xFF, the first two data bytes are a little-endian company ID. For example, [5, 0xFF, 0x34,
     * 0x12, 0xAA, 0xBB] gives length 5, dataLength 4, id (0x12 << 8) + 0x34 = 0x1234 and data
     * [0xAA, 0xBB]. A null input returns null.
     */
    public static ManufacturerDataUtil parseFromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        int currentPos = 0;
        try {
            while (currentPos < bytes.length) {
                int length = bytes[currentPos++] & 0xFF;
                if (length == 0) {
                    // 指示数据段结束
                    break;
                }
                // Subtract type byte
                int dataLength = length - 1;
                int fieldType = bytes[currentPos++] & 0xFF;
                if (fieldType == DATA_TYPE_MANUFACTURER_SPECIFIC_DATA) {
                    int manufacturerId = ((bytes[currentPos + 1] & 0xFF) << 8) + (bytes[currentPos] &
                            0xFF);
                    byte[] manufacturerDataBytes = extractBytes(bytes, currentPos + 2, dataLength -
                            2);
                    manufacturerData.put(manufacturerId, manufacturerDataBytes);
                }
                // currentPos already stands past the type byte, so adding dataLength lands on the
                // next length byte.
                currentPos += dataLength;
            }
            return new ManufacturerDataUtil(manufacturerData, bytes);
        } catch (Exception e) {
            Log.e(TAG, "unable to parse scan record: " + Arrays.toString(bytes));

            // Keep the manufacturer data parsed before the failure.
            return new ManufacturerDataUtil(manufacturerData, bytes);
        }
    }

    private static byte[] extractBytes(byte[] scanRecord, int start, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(scanRecord, start, bytes, 0, length);
        return bytes;
    }

    /**
     * Appends each char's code in lowercase hex without padding, so "A1" gives "4131", while chars
     * below 0x10 yield a single digit.
     */
    public static String stringToHexString(String strPart) {
        String hexString = "";
        for (int i = 0; i < strPart.length(); i++) {
            int ch = (int) strPart.charAt(i);
            String strHex = Integer.toHexString(ch);
            hexString = hexString + strHex;
        }
        return hexString;
    }

    /**
     * Masks each byte to unsigned and pads it to two lowercase digits: -1 gives "ff" and 5 gives
     * "05". The lowercase output is what DATA_CHA comparisons rely on.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String s = Integer.toHexString(bytes[i] & 0xFF);
            if (s.length() < 2) {
                hex.append(0);
            }
            hex.append(s);
        }
        return hex.toString();
    }

    /**
     * Reads pairs of hex digits; an odd trailing character is dropped by the division, and a
     * non-hex digit makes Integer.decode throw. For example, "0a1f" gives [10, 31].
     */
    public static byte[] hexToByte(String hex) {
        int m, n;
        int byteLen = hex.length() / 2; // 计算长度
        byte[] ret = new byte[byteLen];
        for (int i = 0; i < byteLen; i++) {
            m = i * 2;
            n = m + 1;
            int intVal = Integer.decode("0x" + hex.substring(m, m + 1) + hex.substring(n, n + 1));
            ret[i] = (byte) intVal;
        }
        return ret;
    }

    /**
     * Turns each hex pair into a byte using positions in codes; after uppercasing, only the first
     * 16 entries match, giving values 0 to 15. The bytes are then decoded with the platform
     * default charset, and an odd-length input throws on charAt(i + 1).
     */
    public static String hexToString(String hexStr) {
        String codes = "0123456789ABCDEFabcdef";
        hexStr = hexStr.toUpperCase();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(hexStr.length() / 2);
        for (int i = 0; i < hexStr.length(); i += 2) {
            bos.write(codes.indexOf(hexStr.charAt(i)) << 4 | codes.indexOf(hexStr.charAt(i + 1)));
        }
        return new String(bos.toByteArray());
    }


}
