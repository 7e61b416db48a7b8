/*
 * Writes and reads little-endian integers at an offset in a byte array, least significant byte
 * first, for the header, FAT and directory fields the writer lays out.
 */
package com.lanrobex.olewriter;

/**
 * Little-endian stores into byte arrays, the byte order of compound files.
 */
final class BufferUtils {

	private BufferUtils() {
	}

	static void putShort(byte[] buf, int offset, int value) {
		buf[offset] = (byte) (value & 0xFF);
		buf[offset + 1] = (byte) ((value >> 8) & 0xFF);
	}

	static void putInt(byte[] buf, int offset, int value) {
		buf[offset] = (byte) (value & 0xFF);
		buf[offset + 1] = (byte) ((value >> 8) & 0xFF);
		buf[offset + 2] = (byte) ((value >> 16) & 0xFF);
		buf[offset + 3] = (byte) ((value >> 24) & 0xFF);
	}

	static void putLong(byte[] buf, int offset, long value) {
		// The low 32 bits go first, then the high 32, e.g. 0x100000002 is stored as 02 00 00 00 01
		// 00 00 00.
		putInt(buf, offset, (int) value);
		putInt(buf, offset + 4, (int) (value >>> 32));
	}

	static int getInt(byte[] buf, int offset) {
		return (buf[offset] & 0xFF) | ((buf[offset + 1] & 0xFF) << 8) | ((buf[offset + 2] & 0xFF) << 16)
				| ((buf[offset + 3] & 0xFF) << 24);
	}
}
