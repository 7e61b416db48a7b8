/*
 * Hex and ASCII conversion helpers, plus a scan-record parser that collects each
 * manufacturer-specific field into a SparseArray keyed by company ID. BleScanner uses parse and
 * the converters to verify and decode payloads. AdvertiseManager uses the converters to build
 * them.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ble;

import android.util.Log;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class ManufacturerDataUtil {
	private static final String TAG = "ManufacturerDataUtil";
	private static final int UNSIGNED_BYTE_MASK = 0xFF;

	/**
	 * Each byte becomes two lowercase hex digits, so for example 0x0A and 0xFF give "0aff".
	 */
	public static String toHexString(byte[] data) {
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<data.length; i++) {
			String oneByteString = Integer.toHexString(data[i] & 0xFF);
			if(oneByteString.length() < 2)
				sb.append('0');
			sb.append(oneByteString);
		}
		return sb.toString();
	}

	private static byte[] copyRange(byte[] source, int start, int length){
		byte[] newData = new byte[length];
		System.arraycopy(source, start, newData, 0, length);
		return newData;
	}

	/**
	 * The array size is hex.length()/2, so an odd trailing character is ignored. Each pair is
	 * decoded as a "0x" literal.
	 */
	public static byte[] hexToBytes(String hex) {
		byte[] result = new byte[hex.length()/2];
		for(int i=0; i<result.length; i++) {
			result[i] = (byte)(int) Integer.decode("0x" + hex.substring(2*i,2*i+1) + hex.substring(2*i+1,2*i+2));
		}
		return result;
	}

	public static String hexToAscii(String hexStr) {
		// Uppercasing keeps each digit's index in HEX within 0 to 15. Each pair of digits is
		// packed into one byte, and the bytes are decoded with the platform charset.
		hexStr = hexStr.toUpperCase();
		ByteArrayOutputStream baos = new ByteArrayOutputStream(hexStr.length() / 2);
		String HEX = "0123456789ABCDEFabcdef";
		//转换成二进制流
		for (int i = 0; i < hexStr.length(); i += 2) {
			baos.write((HEX.indexOf(hexStr.charAt(i))<<4 | HEX.indexOf(hexStr.charAt(i+1))));
		}
		return new String(baos.toByteArray());
	}

	private final SparseArray<byte[]> manufacturerData;
	private final byte[] scanRecord;

	private ManufacturerDataUtil(SparseArray<byte[]> manufacturerData, byte[] scanRecord) {
		this.manufacturerData = manufacturerData;
		this.scanRecord = scanRecord;
	}

	public SparseArray<byte[]> getManufacturerData() {
		return manufacturerData;
	}

	public static ManufacturerDataUtil parse(byte[] scanRecord) {
		if(scanRecord == null) {
			return null;
		}
		SparseArray<byte[]> manufacturerData = new SparseArray<byte[]>();
		try {
			int currentPos = 0;
			while (currentPos < scanRecord.length) {
				// Each AD structure is a length byte, a type byte, then length-1 data bytes. A
				// zero length ends the record.
				int length = scanRecord[currentPos++] & UNSIGNED_BYTE_MASK;
				if (length == 0) {
					break;
				}
				int dataLength = length - 1;
				int fieldType = scanRecord[currentPos++] &   0xFF;
				switch (fieldType) {
					case 0xFF: // manufacturer data
						// The company ID is little-endian: bytes 0x42 then 0x4C give 0x4C42. The
						// stored value is the data after those two bytes. A repeated ID overwrites
						// the earlier entry.
						manufacturerData.put(
								((scanRecord[currentPos + 1] & UNSIGNED_BYTE_MASK) << 8)
										+ (scanRecord[currentPos] & UNSIGNED_BYTE_MASK),
								copyRange(scanRecord, currentPos + 2, dataLength - 2)
						);
				}
				currentPos += dataLength;
			}
		} catch (Exception e) {
			// A truncated record throws while indexing. Parsing then stops, and the entries
			// collected so far are still returned.
			Log.e(TAG, "unable to parse scan record: " + Arrays.toString(scanRecord));
		}
		return new ManufacturerDataUtil(manufacturerData, scanRecord);
	}

	public static String asciiToHex(String data) {
		String str = "";
		for (int i = 0; i < data.length(); i++) {
			// Each character's code is appended in hex with no padding, so "TV" gives "5456".
			str = str + Integer.toHexString(data.charAt(i));
		}
		return str;
	}
}
