/*
 * Converts between Java numbers and little-endian byte sequences, in byte arrays at a given offset
 * and in streams. Array getters assemble values from the lowest address up and putters split them
 * the same way; stream readers read one byte at a time and fail at end of data. Unsigned variants
 * return a wider type, so the top bit is not taken as a sign. Bounds are left to Java's own array
 * checks.
 */
package com.lanrobex.office.compound.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes little-endian numbers in byte arrays and streams, as the compound file and the
 * binary office records store them.
 */
public class LittleEndian {

	/**
	 * Protected, so the static methods are called without instances.
	 */
	protected LittleEndian() {
	}

	public static short getShort(byte[] data, int offset) {
		// The low byte comes first: bytes 0x34, 0x12 give 0x1234. Each byte is masked with 0xFF so
		// its sign does not spread into higher bits.
		return (short) ((data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8));
	}

	public static short getShort(byte[] data) {
		return getShort(data, 0);
	}

	public static int getUShort(byte[] data, int offset) {
		// Bytes 0xFF, 0xFF read as -1 signed but as 65535 here.
		return getShort(data, offset) & 0xFFFF;
	}

	public static int getUShort(byte[] data) {
		return getUShort(data, 0);
	}

	public static int getInt(byte[] data, int offset) {
		return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8) | ((data[offset + 2] & 0xFF) << 16)
				| ((data[offset + 3] & 0xFF) << 24);
	}

	public static int getInt(byte[] data) {
		return getInt(data, 0);
	}

	public static long getUInt(byte[] data, int offset) {
		return getInt(data, offset) & 0xFFFFFFFFL;
	}

	public static long getUInt(byte[] data) {
		return getUInt(data, 0);
	}

	public static long getLong(byte[] data, int offset) {
		// The low half is masked before the high half is shifted in, so a low int such as
		// 0x80000000 does not set the top 32 bits.
		return (getInt(data, offset) & 0xFFFFFFFFL) | ((long) getInt(data, offset + 4) << 32);
	}

	/**
	 * Takes the stored bytes as IEEE 754 bits.
	 */
	public static double getDouble(byte[] data, int offset) {
		return Double.longBitsToDouble(getLong(data, offset));
	}

	public static float getFloat(byte[] data, int offset) {
		return Float.intBitsToFloat(getInt(data, offset));
	}

	public static byte getByte(byte[] data, int offset) {
		return data[offset];
	}

	/**
	 * Returns 0 to 255 in a short.
	 */
	public static short getUByte(byte[] data, int offset) {
		return (short) (data[offset] & 0xFF);
	}

	public static void putByte(byte[] data, int offset, int value) {
		data[offset] = (byte) value;
	}

	public static void putUByte(byte[] data, int offset, short value) {
		data[offset] = (byte) (value & 0xFF);
	}

	public static void putShort(byte[] data, int offset, short value) {
		data[offset] = (byte) value;
		data[offset + 1] = (byte) (value >>> 8);
	}

	/**
	 * Only the low 16 bits are stored: 65536 writes 0, 0.
	 */
	public static void putUShort(byte[] data, int offset, int value) {
		putShort(data, offset, (short) value);
	}

	public static void putInt(byte[] data, int offset, int value) {
		data[offset] = (byte) value;
		data[offset + 1] = (byte) (value >>> 8);
		data[offset + 2] = (byte) (value >>> 16);
		data[offset + 3] = (byte) (value >>> 24);
	}

	/**
	 * Only the low 32 bits are stored, so values up to 4294967295 round-trip through getUInt.
	 */
	public static void putUInt(byte[] data, int offset, long value) {
		putInt(data, offset, (int) value);
	}

	public static void putLong(byte[] data, int offset, long value) {
		putInt(data, offset, (int) value);
		putInt(data, offset + 4, (int) (value >>> 32));
	}

	public static void putDouble(byte[] data, int offset, double value) {
		putLong(data, offset, Double.doubleToLongBits(value));
	}

	public static void putFloat(byte[] data, int offset, float value) {
		putInt(data, offset, Float.floatToIntBits(value));
	}

	public static void putInt(byte[] data, int value) {
		putInt(data, 0, value);
	}

	public static void putFloat(float value, OutputStream out) throws IOException {
		putInt(Float.floatToIntBits(value), out);
	}

	public static void putShort(short value, OutputStream out) throws IOException {
		// Stream writers use the same low-byte-first order as the array putters.
		out.write(value & 0xFF);
		out.write((value >>> 8) & 0xFF);
	}

	public static void putInt(int value, OutputStream out) throws IOException {
		out.write(value & 0xFF);
		out.write((value >>> 8) & 0xFF);
		out.write((value >>> 16) & 0xFF);
		out.write((value >>> 24) & 0xFF);
	}

	public static void putLong(long value, OutputStream out) throws IOException {
		putInt((int) value, out);
		putInt((int) (value >>> 32), out);
	}

	/**
	 * Turns end of stream into EOFException, so the readers below never return a value built from
	 * missing bytes; bytes already read stay consumed.
	 */
	private static int readByte(InputStream in) throws IOException {
		int b = in.read();
		if (b < 0) {
			throw new EOFException();
		}
		return b;
	}

	public static short readShort(InputStream in) throws IOException {
		// Java evaluates operands left to right, so the first byte read is the low one.
		return (short) (readByte(in) | (readByte(in) << 8));
	}

	public static int readUShort(InputStream in) throws IOException {
		return readShort(in) & 0xFFFF;
	}

	public static int readInt(InputStream in) throws IOException {
		// The fourth byte shifted by 24 sets the sign: four 0xFF bytes give -1.
		return readByte(in) | (readByte(in) << 8) | (readByte(in) << 16) | (readByte(in) << 24);
	}

	public static long readUInt(InputStream in) throws IOException {
		return readInt(in) & 0xFFFFFFFFL;
	}

	public static long readLong(InputStream in) throws IOException {
		// The low int is masked, as in getLong, so its sign cannot fill the high half.
		return (readInt(in) & 0xFFFFFFFFL) | ((long) readInt(in) << 32);
	}
}
