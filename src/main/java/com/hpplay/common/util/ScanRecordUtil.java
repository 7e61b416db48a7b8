/*
 * Parses a raw BLE advertisement or scan-response byte array into an immutable ScanRecordUtil that
 * holds service UUID strings, an access-point name and password, a flag value and a tag.
 * parseFromBytes is the only way in. It walks the length-type-payload structures and hands each
 * payload to a helper chosen by its type byte. It then uses isLeboLinuxDevice, a second pass over
 * the same bytes, to choose between flag 0x02 with the parsed tag and the 0x01/-1 flag with tag 0.
 * Any exception thrown while parsing is caught there and produces a record holding nulls, -1 and
 * 0.
 */
package com.hpplay.common.util;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.Nullable;

import com.hpplay.common.logcollector.LePlayLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class ScanRecordUtil {
    private static final String TAG = "ScanRecordUtil";
    private static final int DATA_TYPE_LOCAL_NAME_COMPLETE = 0x09;
    private static final int DATA_TYPE_LOCAL_TAG = 0xff;
    private static final int DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE = 0x03;
    private static final int DATA_TYPE_OCF_LE_SET_SCAN_RESPONSE_DATA = 0x19;
    private static final int COMPLETE_16BIT_UUID_FLAG = 3;
    /**
     * Filled from device.getName() at construction, not from the advertised local-name field; the
     * parsed local name only feeds the pattern check in parseFromBytes.
     */
    private final String mDeviceName;
    private final String apName;
    private final String apPwd;
    /**
     * Holds -1 when there is no match or parsing failed, 0x01 when the 0xff payload and the local
     * name both match, and 0x02 whenever isLeboLinuxDevice finds its UUID prefix.
     */
    private final int mAdvertiseFlags;
    /**
     * parseFromBytes, the only caller of the private constructor, always passes Integer.MIN_VALUE.
     */
    private final int mTxPowerLevel;
    /**
     * Null in the record built after a parse failure, so callers must check before iterating.
     */
    private List<String> mUuids16S;
    /**
     * The array passed to parseFromBytes, stored as passed rather than copied.
     */
    private final byte[] mBytes;
    /**
     * Set only on the isLeboLinuxDevice path; 0 otherwise.
     */
    private final int mDeviceTag;
    private static final int UUID_BIT0 = 108;
    private static final int UUID_BIT1 = 98;

    private ScanRecordUtil(List<String> uuids, int advertiseFlags, int txPowerLevel,
                          String deviceName, int tag, String n, String p, byte[] scanRecord) {
        mDeviceTag = tag;
        mDeviceName = deviceName;
        apName = n;
        apPwd = p;
        mAdvertiseFlags = advertiseFlags;
        mTxPowerLevel = txPowerLevel;
        mBytes = scanRecord;
        mUuids16S = uuids;
    }

    public int getAdvertiseFlags() {
        return mAdvertiseFlags;
    }

    public String getApName() {
        return apName;
    }

    public String getApPwd() {
        return apPwd;
    }

    public byte[] getBytes() {
        return mBytes;
    }

    @Nullable
    public String getDeviceName() {
        return mDeviceName;
    }

    public int getDeviceTag() {
        return mDeviceTag;
    }

    public int getTxPowerLevel() {
        return mTxPowerLevel;
    }

    public List<String> getUuids16S() {
        return mUuids16S;
    }

    /**
     * Concatenates each byte as two hex digits and parses the result as one base-16 int, so {0x12,
     * 0x34} gives "1234" = 4660. An empty array, or a value above 7fffffff, makes parseInt throw
     * NumberFormatException.
     */
    private static int byteToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder("");
        for (int i = 0; i < bytes.length; ++i) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result.append(hex);
        }
        return Integer.parseInt(result.toString().trim(), 16);
    }

    /**
     * Writes every byte as two lowercase hex digits, so {0x0a, (byte) 0xff} becomes "0aff";
     * masking with 0xff keeps negative bytes from printing as sign-extended ints.
     */
    public static String bytesToHexFun3(byte[] bytes) {
        StringBuilder buf = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            buf.append(String.format("%02x", new Integer(b & 0xff)));
        }
        return buf.toString();
    }

    /**
     * Scans the whole record again, independent of the position in parseFromBytes, for a type-3
     * structure whose first two payload bytes equal UUID_BIT0 and UUID_BIT1. The loop stops two
     * bytes before the end so the length and type reads stay in range. A zero length byte only
     * advances one position and does not end the scan.
     */
    private static boolean isLeboLinuxDevice(byte[] scanRecord) {
        int length = scanRecord.length;

        int currentPos = 0;
        // Reused across fields; a type-3 payload longer than 40 bytes makes arraycopy throw, and
        // parseFromBytes turns that into its failure record.
        byte[] tmp = new byte[40];
        while (currentPos < length - 2) {
            int fieldLength = scanRecord[currentPos] & 0xFF;
            // The type byte is not masked here, unlike in parseFromBytes, which makes no
            // difference for the value 3 it is compared with.
            int fieldName = scanRecord[currentPos + 1];
            if (fieldName == COMPLETE_16BIT_UUID_FLAG) {
                System.arraycopy(scanRecord, currentPos + 2, tmp, 0, fieldLength - 1);
                if (tmp[0] == UUID_BIT0 && tmp[1] == UUID_BIT1) {
                    LePlayLog.i(TAG, "find lebo linux device...");
                    return true;
                }
            }
            // Skips the length byte plus fieldLength bytes (type and payload) to reach the next
            // structure.
            currentPos += (fieldLength + 1);
        }
        return false;
    }

    /**
     * Converts the little-endian payload to big-endian hex by reversing it. The loop body runs
     * once because dataLength is zeroed, so a payload listing several 16-bit UUIDs yields one
     * string: bytes 0d 18 0f 18 become "180f180d". The returned position equals the one passed in,
     * and the caller ignores it.
     */
    private static int parseServiceUuid16(byte[] scanRecord, int currentPos, int dataLength,
                                          List<String> serviceUuids) {
        while (dataLength > 0) {
            byte[] uuidBytes = extractBytes(scanRecord, currentPos, dataLength);
            byte[] newUuids = new byte[uuidBytes.length];
            LePlayLog.i(TAG, "dataLength==uuidBytes.length" + (dataLength == uuidBytes.length));
            for (int i = 0; i < uuidBytes.length; i++) {
                newUuids[i] = uuidBytes[uuidBytes.length - 1 - i];
            }
            serviceUuids.add(bytesToHexFun3(newUuids));
            dataLength += -dataLength;
            currentPos += dataLength;
        }
        return currentPos;
    }

    /**
     * Swaps the first two bytes in place with three XORs, so {0x34, 0x12} becomes {0x12, 0x34},
     * then byteToHex reads the whole array and gives 0x1234 = 4660. A one-byte payload throws on
     * index 1. The array is the fresh copy from extractBytes, so the scan record is untouched.
     */
    private static int parseTag(byte[] serviceData) {
        serviceData[0] = (byte) (serviceData[0] ^ serviceData[1]);
        serviceData[1] = (byte) (serviceData[1] ^ serviceData[0]);
        serviceData[0] = (byte) (serviceData[0] ^ serviceData[1]);
        return byteToHex(serviceData);
    }

    /**
     * Reads b[0] as the low byte and b[1] as the high byte, both unsigned.
     */
    private static short byteArrayShort(byte[] b) {
        return (short) (((b[1] & 0xff) << 8) | b[0] & 0xff);
    }

    /**
     * Reads a payload laid out as [name length][name][password length][password]. Only one byte is
     * copied into each 4-byte buffer, so b[1] is 0 and each length is 0 to 255. Example: 03 n n n
     * 02 p p gives a 3-byte name from offsets 1-3 and a 2-byte password from offsets 5-6. Lengths
     * that run past the payload make arraycopy throw. Both strings are decoded with the platform
     * default charset.
     */
    private static String[] parseAp(byte[] scanRecord, int currentPos, int dataLength) {
        byte[] desTmp = extractBytes(scanRecord, currentPos, dataLength);
        byte[] apNameLengthBytes = new byte[4];
        System.arraycopy(desTmp, 0, apNameLengthBytes, 0, 1);
        short apNameLength = byteArrayShort(apNameLengthBytes);
        LePlayLog.i(TAG, "nameLength====" + apNameLength);
        byte[] apNameBytes = new byte[apNameLength];
        System.arraycopy(desTmp, 1, apNameBytes, 0, apNameLength);
        String apName = new String(apNameBytes);
        LePlayLog.i(TAG, "name=" + apName);
        byte[] apPwdLegthBytes = new byte[4];
        System.arraycopy(desTmp, apNameLength + 1, apPwdLegthBytes, 0, 1);
        short apPwdLength = byteArrayShort(apPwdLegthBytes);
        LePlayLog.i(TAG, "pwdLength====" + apPwdLength);

        byte[] apPwdBytes = new byte[apPwdLength];
        System.arraycopy(desTmp, apNameLength + 1 + 1, apPwdBytes, 0, apPwdLength);
        String pwd = new String(apPwdBytes);

        return new String[]{apName, pwd};
    }

    /**
     * Each structure is one length byte, one type byte and length-1 payload bytes, and a zero
     * length ends the walk. The 0xff case reads dongleName as parsed so far, so the pattern only
     * matches when the local-name structure comes earlier in the record. A later 0xff structure
     * overwrites advertiseFlags. A null device throws inside the try and yields the failure
     * record.
     */
    public static ScanRecordUtil parseFromBytes(BluetoothDevice device, byte[] scanRecord) {

        LePlayLog.i(TAG, "======================scanRecord length:" + scanRecord.length);
        LePlayLog.i(TAG, Arrays.toString(scanRecord));
        int currentPos = 0;
        int advertiseFlags = -1;
        int tag = 0;
        String dongleName = null;
        String[] nameAndPwd = new String[2];
        List<String> uuids16S = new ArrayList<>();
        try {
            while (currentPos < scanRecord.length) {
                int length = scanRecord[currentPos++] & 0xFF;
                if (length == 0) {
                    break;
                }
                // dataLength excludes the type byte, so adding it after the switch lands on the
                // next length byte; helpers receive currentPos but never move it.
                int dataLength = length - 1;
                int fieldName = scanRecord[currentPos++] & 0xFF;
                switch (fieldName) {
                    case DATA_TYPE_OCF_LE_SET_SCAN_RESPONSE_DATA:
                        nameAndPwd = parseAp(scanRecord, currentPos, dataLength);
                        break;
                    case DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE:
                        parseServiceUuid16(scanRecord, currentPos, dataLength, uuids16S);
                        break;
                    case DATA_TYPE_LOCAL_NAME_COMPLETE:
                        dongleName = new String(extractBytes(scanRecord, currentPos, dataLength));
                        LePlayLog.i(TAG, "dongle name========" + dongleName);
                        break;
                    case DATA_TYPE_LOCAL_TAG:
                        //parse dongle's tag
                        if (isLeboLinuxDevice(scanRecord)) {
                            tag = parseTag(extractBytes(scanRecord, currentPos, dataLength));
                        }
                        String data = bytesToHexFun3(extractBytes(scanRecord, currentPos, dataLength));
                        LePlayLog.i(TAG, "parse ble 0xff data=" + data);
                        // Needs more than two payload bytes. The first two, as four hex digits,
                        // are compared with "424c". The name must be two letters, any word
                        // characters, then three digits: "AB123" matches but "A1234" does not.
                        if (data.length() > 4) {
                            String str = data.substring(0, 4);
                            boolean isMatched = false;
                            if (dongleName != null) {
                                Pattern pattern = Pattern.compile("^[a-zA-Z]{2}\\w*\\d{3}$");
                                isMatched = pattern.matcher(dongleName).matches();
                            }
                            if (str.toLowerCase().equals("424c") && isMatched) {
                                advertiseFlags = 0x01;
                                // This break leaves the switch, not the loop.
                                break;
                            } else {
                                advertiseFlags = -1;
                                break;
                            }
                        }
                        break;
                    default:
                        break;
                }
                currentPos += dataLength;
            }

            if (dongleName != null) {
                try {
                    dongleName.charAt(0);
                    dongleName.charAt(2);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            // Runs the type-3 scan again over the whole record; on a match the flag is forced to
            // 0x02 regardless of the 0xff check.
            if (isLeboLinuxDevice(scanRecord)) {
                return new ScanRecordUtil(uuids16S, 0x02, Integer.MIN_VALUE, device.getName(), tag, nameAndPwd[0], nameAndPwd[1], scanRecord);
            } else {
                return new ScanRecordUtil(uuids16S, advertiseFlags, Integer.MIN_VALUE, device.getName(), 0, nameAndPwd[0], nameAndPwd[1], scanRecord);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, "unable to parse scan record: " + e);
            // Built for any exception above: null UUID list and names, flag -1, tag 0, with the
            // raw bytes kept.
            return new ScanRecordUtil(null, -1, Integer.MIN_VALUE, null, 0, null, null, scanRecord);
        }
    }

    /**
     * Copies length bytes from start. A range past the array end throws IndexOutOfBoundsException
     * and a negative length throws NegativeArraySizeException; parseFromBytes catches both.
     */
    private static byte[] extractBytes(byte[] scanRecord, int start, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(scanRecord, start, bytes, 0, length);
        return bytes;
    }
}
