/*
 * Parses a BLE advertisement scan record into its manufacturer-specific data, keyed by the 16-bit
 * company id, and provides static hex conversion helpers. parseFromBytes walks the record's
 * length-type-value structures and keeps only type 0xFF entries. It wraps the resulting
 * SparseArray and the raw bytes in a new instance, and getManufacturerSpecificData exposes that
 * map. The hex helpers are independent of the parser and share no state with it.
 */
package com.hpplay.sdk.source.common.mpi.ble;

import android.util.Log;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class ManufacturerDataUtil {
    /**
     * In the Bluetooth advertising format, AD type 0xFF marks manufacturer-specific data; every
     * other type is skipped.
     */
    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;
    private static final String TAG = "ManufacturerDataUtil";

    /**
     * Keyed by manufacturer id, so a later structure with the same id replaces an earlier one
     * through put.
     */
    private final SparseArray<byte[]> mManufacturerSpecificData;
    private final byte[] mBytes;

    /**
     * Private, so parseFromBytes is the only way to get an instance.
     */
    private ManufacturerDataUtil(SparseArray<byte[]> manufacturerData, byte[] bytes) {
        mManufacturerSpecificData = manufacturerData;
        mBytes = bytes;
    }

    /**
     * 字节转十六进制
     *
     * @param bytes 需要转换的byte数组
     * @return 转换后的Hex字符串
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes exactly two lowercase hex digits. Negatives are shifted into 0..255
        // (-1 becomes 255, giving "ff"), and values below 16 get a leading zero (10 gives "0a").
        // An empty array gives an empty string.
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }

    private static byte[] extractBytes(byte[] scanRecord, int start, int length) {
        byte[] bytes = new byte[length];
        // Throws when the range runs past the array or the length is negative; parseFromBytes
        // catches this.
        System.arraycopy(scanRecord, start, bytes, 0, length);
        return bytes;
    }

    /*
     * 16进制字符串转换为字节数组
     *
     * @param hexString 16进制字符串
     * @return byte[] 字节
     */
    public static byte[] hexToByte(String hexString) {
        // Reads two characters per byte, and a trailing odd character is ignored because length /
        // 2 rounds down. byteValue wraps the decoded 0..255 value, so "ff" becomes -1.
        byte[] bytes = new byte[hexString.length() / 2];
        String subStr;

        for (int i = 0; i < bytes.length; i++) {
            subStr = hexString.substring(2 * i, 2 * i + 1) + hexString.substring(2 * i + 1, 2 * i + 2);
            bytes[i] = Integer.decode("0x" + subStr).byteValue();
        }
        return bytes;
    }

    /**
     * 十六进制转换字符串
     *
     * @param str String 十六进制
     * @return String 对应的字符串
     */
    public static String hexToString(String str) {
        // Input is uppercased first, so only the first 16 characters of the lookup string ever
        // match. An odd length makes charAt(i + 1) throw. Bytes are decoded with the platform
        // default charset.
        String upperStr = str.toUpperCase();
        ByteArrayOutputStream baos = new ByteArrayOutputStream(upperStr.length() / 2);
        for (int i = 0; i < upperStr.length(); i += 2)
            baos.write((byte) ((("0123456789ABCDEFabcdef".indexOf(upperStr.charAt(i))) << 4 | ("0123456789ABCDEFabcdef".indexOf(upperStr.charAt(i + 1))))));
        return new String(baos.toByteArray());
    }

    /**
     * 将误差的ScanRecord转成安卓系统的ScanRecord
     *
     * @param scanRecord 广播包的字节数组
     * @return scanRecord
     */
    public static ManufacturerDataUtil parseFromBytes(byte[] scanRecord) {
        // Null input returns null, whereas a malformed record still returns an instance.
        if (scanRecord == null) {
            return null;
        }

        int currentPos = 0;

        SparseArray<byte[]> manufacturerData = new SparseArray<byte[]>();
        int manufacturerId;
        byte[] manufacturerDataBytes;

        try {
            while (currentPos < scanRecord.length) {
                // length is unsigned int.
                int length = scanRecord[currentPos++] & 0xFF;
                // A zero length marks the end of significant data in the record, so parsing stops
                // there.
                if (length == 0) {
                    break;
                }
                // Note the length includes the length of the field type itself.
                int dataLength = length - 1;
                // fieldType is unsigned int.
                int fieldType = scanRecord[currentPos++] & 0xFF;
                switch (fieldType) {
                    case DATA_TYPE_MANUFACTURER_SPECIFIC_DATA:
                        // manufacturer id is stored little-endian
                        manufacturerId = ((scanRecord[currentPos + 1] & 0xFF) << 8) + (scanRecord[currentPos] & 0xFF);
                        // The payload excludes the two id bytes. For example, length 5 gives
                        // dataLength 4 and 2 payload bytes.
                        manufacturerDataBytes = extractBytes(scanRecord, currentPos + 2, dataLength - 2);
                        manufacturerData.put(manufacturerId, manufacturerDataBytes);
                        break;
                    default:
                        break;
                }
                // Advances over the whole payload for every type, so unknown types are skipped
                // without being read.
                currentPos += dataLength;
            }

            return new ManufacturerDataUtil(manufacturerData, scanRecord);
        } catch (Exception e) {
            // Reached, for example, when a 0xFF structure has length 2: dataLength 1 asks
            // extractBytes for -1 bytes and throws. The entries parsed before the failure are
            // kept.
            Log.e(TAG, "unable to parse scan record: " + Arrays.toString(scanRecord));
            // Return the results parsed before the error together with the raw bytes
            return new ManufacturerDataUtil(manufacturerData, scanRecord);
        }
    }

    /*
     * 转换成十六进制字符串
     *
     */
    public static String stringToHexString(String waitStr) {
        // Each char becomes its hex code without padding. 'A' gives "41", but '\n' gives "a" and
        // chars above 0xFF give 3 or 4 digits, so the digit count varies per character.
        String hex;
        String result = "";
        for (int i = 0; i < waitStr.length(); i++) {
            hex = Integer.toHexString(waitStr.charAt(i));
            result += hex;
        }
        return result;
    }

    /**
     * Returns the stored map itself, so changes made by the caller are seen by this instance.
     */
    public SparseArray<byte[]> getManufacturerSpecificData() {
        return mManufacturerSpecificData;
    }
}
