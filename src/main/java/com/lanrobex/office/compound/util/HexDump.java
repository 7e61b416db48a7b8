/*
 * Formats numbers as fixed-width upper-case hexadecimal text.
 */
package com.lanrobex.office.compound.util;

/**
 * Hexadecimal text of numbers, upper case and zero-padded to the width of the type.
 */
public class HexDump {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	private HexDump() {
	}

	/**
	 * Fills digits from the right, four bits at a time, keeping leading zeros: 10 with 4 digits
	 * gives "000A".
	 */
	private static String toHex(long value, int digits) {
		char[] out = new char[digits];
		for (int i = digits - 1; i >= 0; i--) {
			out[i] = DIGITS[(int) (value & 0xF)];
			value >>>= 4;
		}
		return new String(out);
	}

	/**
	 * Negative values print as their two's complement bits: (byte) -1 gives "FF", and -1 as an int
	 * gives "FFFFFFFF".
	 */
	public static String toHex(byte value) {
		return toHex(value & 0xFF, 2);
	}

	public static String toHex(short value) {
		return toHex(value & 0xFFFF, 4);
	}

	public static String toHex(int value) {
		return toHex(value & 0xFFFFFFFFL, 8);
	}

	public static String toHex(long value) {
		return toHex(value, 16);
	}
}
