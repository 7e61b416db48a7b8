package com.lanrobex.office.wio.util;

/**
 * Roman numerals for list numbering ("iv"), in lower case.
 */
public final class RomanNumerals {

	private static final int[] VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
	private static final String[] NUMERALS = { "m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i" };

	private RomanNumerals() {
	}

	/** The number in lower-case Roman numerals; numbers below 1 have none and are written in digits. */
	public static String numToRoman(int number) {
		if (number < 1) {
			return Integer.toString(number);
		}
		StringBuilder sb = new StringBuilder();
		int rest = number;
		for (int i = 0; i < VALUES.length; i++) {
			while (rest >= VALUES[i]) {
				sb.append(NUMERALS[i]);
				rest -= VALUES[i];
			}
		}
		return sb.toString();
	}
}
