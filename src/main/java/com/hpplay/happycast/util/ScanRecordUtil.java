/*
 * Turns a raw Bluetooth LE scan record into a small read-only holder of a device name, a numeric
 * tag, service UUIDs as hex strings, and an access-point name and password. parseFromBytes walks
 * the record as a chain of length, type and value structures. It copies each value out with
 * extractBytes and hands it to parseAp, parseTag or parseServiceUuid16 by type. Results collect in
 * locals and reach the private constructor only at the end. If the walk throws, all partial
 * results are dropped and an instance with default values and the raw bytes is returned.
 */
package com.hpplay.happycast.util;

import com.hpplay.common.logcollector.LePlayLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Instances come only from parseFromBytes, since the constructor is private.
 */
public class ScanRecordUtil {
    private static final String TAG = "ScanRecordUtil";
    /**
     * The same array given to parseFromBytes, not a copy, so later changes to it show through
     * getBytes.
     */
    private final byte[] mBytes;
    private final String mDeviceName;
    private final String apName;
    private final String apPwd;
    private final int mDeviceTag;
    private final int mAdvertiseFlags;
    private final int mTxPowerLevel;
    // service uuids
    private List<String> mUuids16S;

    /**
     * Null when no access-point field was parsed, including after a failed parse.
     */
    public String getApName() {
        return apName;
    }

    public String getApPwd() {
        return apPwd;
    }

    public int getAdvertiseFlags() {
        return mAdvertiseFlags;
    }


    public int getTxPowerLevel() {
        return mTxPowerLevel;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public int getDeviceTag() {
        return mDeviceTag;
    }


    public byte[] getBytes() {
        return mBytes;
    }


    // Advertising data types handled by the parser.
    private static final int DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE = 0x03;
    private static final int DATA_TYPE_LOCAL_NAME_COMPLETE = 0x09;

    private static final int DATA_TYPE_OCF_LE_SET_SCAN_RESPONSE_DATA = 0x19;

    private static final int DATA_TYPE_LOCAL_TAG = 0xff;


    private ScanRecordUtil(List<String> serviceUuids, int advertiseFlags, int txPowerLevel,
                           String deviceName, int deviceTag, String apName, String apPwd, byte[] bytes) {
        mDeviceTag = deviceTag;
        mDeviceName = deviceName;
        this.apName = apName;
        this.apPwd = apPwd;
        mAdvertiseFlags = advertiseFlags;
        mTxPowerLevel = txPowerLevel;
        mBytes = bytes;
        mUuids16S = serviceUuids;
    }


    public List<String> getUuids16S() {
        return mUuids16S;
    }

    // Parse scan record bytes to {@link ScanRecordUtil}.
    //
    // throws NullPointerException if scanRecord is null
    public static ScanRecordUtil parseFromBytes(byte[] scanRecord) {
        LePlayLog.i(TAG, "======================scanRecord length:" + scanRecord.length);
        LePlayLog.i(TAG, Arrays.toString(scanRecord));
        List<String> serviceUuids = new ArrayList<String>();

        String deviceName = null;
        // Both entries start null, so a record without an access-point field yields a null name
        // and password.
        String[] apInfo = new String[2];

        int txPowerLevel = Integer.MIN_VALUE;
        int deviceTag = 0;
        int advertiseFlags = -1;
        try {
            int currentPos = 0;
            // Example: {5, 0x09, 'a', 'b', 'c', 'd', 0} reads length 5, type 0x09 and the 4-byte
            // name "abcd", moves to position 6, then stops on the zero length.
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
                // Unlisted types fall through and are skipped by the advance after the switch; a
                // repeated type overwrites the earlier name, tag or access point, while UUIDs
                // accumulate.
                switch (fieldType) {
                    case DATA_TYPE_OCF_LE_SET_SCAN_RESPONSE_DATA:
                        apInfo = parseAp(scanRecord, currentPos,
                                dataLength);
                        break;
                    case DATA_TYPE_LOCAL_NAME_COMPLETE:
                        deviceName = new String(extractBytes(scanRecord, currentPos, dataLength));
                        LePlayLog.i(TAG, "dongle name========" + deviceName);
                        break;
                    case DATA_TYPE_LOCAL_TAG:
                        // A tag shorter than two bytes, or one whose hex value passes
                        // Integer.MAX_VALUE, throws here; the tag keeps its earlier value and the
                        // walk goes on.
                        try {
                            deviceTag = parseTag(extractBytes(scanRecord, currentPos, dataLength));
                        } catch (RuntimeException e) {
                            LePlayLog.w(TAG, "unable to parse tag: " + e);
                        }
                        // Extracts afresh because parseTag swapped its own copy, so this log shows
                        // the bytes in record order.
                        LePlayLog.i(TAG, "tag========" + Arrays.toString(extractBytes(scanRecord, currentPos, dataLength)) + deviceTag);
                        break;
                    case DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE:
                        parseServiceUuid16(scanRecord, currentPos,
                                dataLength, serviceUuids);
                        break;
                }
                currentPos += dataLength;
            }

            return new com.hpplay.happycast.util.ScanRecordUtil(serviceUuids, advertiseFlags,
                    txPowerLevel, deviceName, deviceTag, apInfo[0], apInfo[1], scanRecord);
        } catch (Exception e) {
            // Reached when a length runs past the end of the array, which the type read or
            // extractBytes reports as an index error; all fields parsed so far are discarded.
            LePlayLog.w(TAG, "unable to parse scan record: " + e);
            return new com.hpplay.happycast.util.ScanRecordUtil(null, -1, Integer.MIN_VALUE,
                    null, 0, null,  null, scanRecord );
        }
    }

    /**
     * Lower-case, two hex digits per byte, so the result is twice the array length; {0x0A, (byte)
     * 0xFF} gives "0aff".
     */
    public static String bytesToHexFun3(byte[] bytes) {
        StringBuilder buf = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) { // 使用String的format方法进行转换
            buf.append(String.format("%02x", new Integer(b & 0xff)));
        }

        return buf.toString();
    }

    /**
     * Reverses the value byte for byte and hex-encodes it; {0x0F, 0x18} becomes "180f".
     */
    private static int parseServiceUuid16(byte[] scanRecord, int currentPos,
                                          int dataLength, List<String> serviceUuids) {

        while (dataLength > 0) {
            byte[] uuidBytes = extractBytes(scanRecord, currentPos,
                    dataLength);
            byte[] reversUuidBytes = new byte[uuidBytes.length];
            LePlayLog.i(TAG, "dataLength==uuidBytes.length" + (dataLength == uuidBytes.length));
            for (int i = 0; i < uuidBytes.length; i++) {
                reversUuidBytes[i] = uuidBytes[uuidBytes.length - 1 - i];
            }
            serviceUuids.add(bytesToHexFun3(reversUuidBytes));
            // This sets dataLength to zero, so the loop runs once and the whole field becomes one
            // string.
            dataLength -= dataLength;
            currentPos += dataLength;
        }
        return currentPos;
    }

    /**
     * Reads one name-length byte, the name, one password-length byte, then the password; {3, 'a',
     * 'b', 'c', 2, 'x', 'y'} gives "abc" and "xy". A length that overruns the field throws and
     * fails the whole parse.
     */
    private static String[] parseAp(byte[] scanRecord, int currentPos, int dataLength) {
        byte[] b = extractBytes(scanRecord, currentPos, dataLength);
        byte[] b1 = new byte[4];
        System.arraycopy(b, 0, b1, 0, 1);
        // Only the first byte is copied into b1, so b1[1] is zero and the length is that byte
        // unsigned, 0 to 255.
        final short shortLength = byteArrayShort(b1);
        LePlayLog.i(TAG, "nameLength====" + shortLength);
        byte[] b2 = new byte[shortLength];
        System.arraycopy(b, 1, b2, 0, shortLength);
        LePlayLog.i(TAG, "name=" + new String(b2));

        byte[] b3 = new byte[4];
        System.arraycopy(b, b2.length + 1, b3, 0, 1);
        final short shortLength1 = byteArrayShort(b3);
        LePlayLog.i(TAG, "pwdLength====" + shortLength1);
        byte[] b4 = new byte[shortLength1];
        // The password starts after the name-length byte, the name and the password-length byte.
        System.arraycopy(b, shortLength + 2, b4, 0, shortLength1);
        LePlayLog.i(TAG, "pwd=******");

        return new String[]{new String(b2), new String(b4)};
    }

    // Helper method to extract bytes from byte array.
    private static byte[] extractBytes(byte[] scanRecord, int start, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(scanRecord, start, bytes, 0, length);
        return bytes;
    }

    /**
     * Swaps the first two bytes in place with three XORs, then reads the bytes as one big-endian
     * hex number; {0x12, 0x34} becomes 0x3412, 13330.
     */
    private static int parseTag(byte[] b) {

        //这里的大小端反正？？？
        b[0] ^= b[1];
        b[1] ^= b[0];
        b[0] ^= b[1];

        return byteToHex(b);
    }

    private static int byteToHex(byte[] b) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < b.length; i++) {
            int and = b[i] & 0xFF;
            String stmp = Integer.toHexString(and);
            if (stmp.length() == 1) {
                stmp = "0" + stmp;
            }

            sb.append(stmp);

        }
        // More than eight hex digits, or eight starting at 8 or higher, exceed int and make
        // parseInt throw NumberFormatException.
        int hexTag = Integer.parseInt(sb.toString().trim(), 16);
        return hexTag;
    }


    /**
     * Little-endian: b[0] is the low byte and b[1] the high; {0x34, 0x12} gives 0x1234, 4660.
     * Needs at least two elements.
     */
    private static short byteArrayShort(byte[] b) {
        return (short) (((b[1] & 0xFF) << 8) | b[0] & 0xFF);
    }
}
