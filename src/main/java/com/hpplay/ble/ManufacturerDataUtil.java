package com.hpplay.ble;

import android.util.Log;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class ManufacturerDataUtil {
    private static final String TAG = "ManufacturerDataUtil";

    private final SparseArray<byte[]> mManufacturerSpecificData;

    private final byte[] mBytes;

    private ManufacturerDataUtil(SparseArray<byte[]> manufacturerData,
                                 byte[] bytes) {
        mManufacturerSpecificData = manufacturerData;
        mBytes = bytes;
    }

    /**
     * Returns the manufacturer specific data
     */
    public SparseArray<byte[]> getManufacturerSpecificData() {
        return mManufacturerSpecificData;
    }

    /**
     * Parse scan record bytes to {@link ManufacturerDataUtil}.
     * <p>
     * The format is defined in Bluetooth 4.1 specification, Volume 3, Part C, Section 8. However
     * all scan data format should be taken care of by manufacturers.
     */
    public static ManufacturerDataUtil parseFromBytes(byte[] scanRecord) {
        // A null record returns null, so callers that dereference the result must handle it.
        if (scanRecord == null) {
            return null;
        }

        int currentPos = 0;
        SparseArray<byte[]> manufacturerData = new SparseArray<byte[]>();
        try {
            while (currentPos < scanRecord.length) {
                // length is unsigned int.
                int length = scanRecord[currentPos++] & 0xFF;
                if (length == 0) {
                    break;
                }
                // Note the length includes the length of the field type itself.
                int dataLength = length - 1;
                // fieldType is unsigned int.
                int fieldType = scanRecord[currentPos++] & 0xFF;
                switch (fieldType) {
                    case DATA_TYPE_MANUFACTURER_SPECIFIC_DATA:
                        // The company identifier is the first two data bytes, little-endian; e.g.
                        // bytes 42 4C give 0x4C42.
                        int manufacturerId = ((scanRecord[currentPos + 1] & 0xFF) << 8) +
                                (scanRecord[currentPos] & 0xFF);
                        byte[] manufacturerDataBytes = extractBytes(scanRecord,
                                currentPos + 2, dataLength - 2);
                        manufacturerData.put(manufacturerId, manufacturerDataBytes);
                        break;
                    default:
                        // Just ignore, we don't handle such data type.
                        break;
                }
                currentPos += dataLength;
            }

            return new ManufacturerDataUtil(manufacturerData, scanRecord);
        } catch (Exception e) {
            Log.e(TAG, "unable to parse scan record: " + Arrays.toString(scanRecord));
            // Return whatever was parsed before the error, together with the raw scanRecord bytes
            return new ManufacturerDataUtil(manufacturerData, scanRecord);
        }
    }

    // The following data type values are assigned by Bluetooth SIG.
    // For more details refer to Bluetooth 4.1 specification, Volume 3, Part C, Section 8.
    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    // Helper method to extract bytes from byte array.
    private static byte[] extractBytes(byte[] scanRecord, int start, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(scanRecord, start, bytes, 0, length);
        return bytes;
    }

    // Lower-case hex, two digits per byte.
    public static String bytesToHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xff);
            if (hex.length() < 2) {
                buffer.append(0);
            }
            buffer.append(hex);
        }
        return buffer.toString();
    }

    public static byte[] hexToByte(String hex) {
        // An odd trailing hex digit is ignored; e.g. "abc" gives one byte.
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            bytes[i] = (byte) Integer.decode("0x" + hex.substring(pos, pos + 2)).intValue();
        }
        return bytes;
    }

    public static String hexToString(String hex) {
        String upperHex = hex.toUpperCase();
        ByteArrayOutputStream stream = new ByteArrayOutputStream(upperHex.length() / 2);
        for (int i = 0; i < upperHex.length(); i += 2) {
            // Uppercasing first keeps each index in 0..15; it expects an even number of digits.
            stream.write("0123456789ABCDEFabcdef".indexOf(upperHex.charAt(i)) << 4
                    | "0123456789ABCDEFabcdef".indexOf(upperHex.charAt(i + 1)));
        }
        return new String(stream.toByteArray());
    }

    // Appends each char as hex without zero padding.
    public static String stringToHexString(String text) {
        String hex = "";
        for (int i = 0; i < text.length(); i++) {
            hex = hex + Integer.toHexString(text.charAt(i));
        }
        return hex;
    }

}
