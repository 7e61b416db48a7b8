/*
 * Converts between strings and two byte forms: UTF-16LE, and one byte per character in ISO-8859-1.
 * It reads from an offset in a byte array and writes into an array the caller supplies. The
 * helpers are static and stateless and share the two charset constants.
 */
package com.lanrobex.office.compound.util;

import java.nio.charset.Charset;

/**
 * Strings in the two forms the binary office formats store: UTF-16LE ("unicode") and one byte per
 * character ("compressed unicode", ISO-8859-1).
 */
public class StringUtil {

	private static final Charset UTF16LE = Charset.forName("UTF-16LE");
	private static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

	private StringUtil() {
	}

	public static String getFromUnicodeLE(byte[] data, int offset, int charCount) {
		// An offset equal to the array length is accepted only when charCount is 0, so an empty
		// string can be read at the very end.
		if (offset < 0 || offset >= data.length && charCount > 0) {
			throw new ArrayIndexOutOfBoundsException("Illegal offset " + offset);
		}
		// (data.length - offset) / 2 counts the whole characters left; with 7 bytes from offset 0
		// that is 3, so asking for 4 fails.
		if (charCount < 0 || (data.length - offset) / 2 < charCount) {
			throw new IllegalArgumentException("Illegal length " + charCount);
		}
		return new String(data, offset, charCount * 2, UTF16LE);
	}

	public static String getFromUnicodeLE(byte[] data) {
		if (data.length == 0) {
			return "";
		}
		// An odd trailing byte is dropped: 5 bytes give 2 characters.
		return getFromUnicodeLE(data, 0, data.length / 2);
	}

	public static String getFromCompressedUnicode(byte[] data, int offset, int len) {
		// len is cut to the bytes left after offset; asking for 10 with 4 left reads 4.
		int count = Math.min(len, data.length - offset);
		return new String(data, offset, Math.max(count, 0), ISO_8859_1);
	}

	public static void putCompressedUnicode(String input, byte[] output, int offset) {
		byte[] bytes = input.getBytes(ISO_8859_1);
		// The output needs room for one byte per character from offset; characters outside
		// ISO-8859-1 are encoded as the charset's replacement byte.
		System.arraycopy(bytes, 0, output, offset, bytes.length);
	}

	public static void putUnicodeLE(String input, byte[] output, int offset) {
		// Writes two bytes per UTF-16 unit, with no byte-order mark and no terminator, so the
		// output needs 2 × length bytes of room.
		byte[] bytes = input.getBytes(UTF16LE);
		System.arraycopy(bytes, 0, output, offset, bytes.length);
	}
}
