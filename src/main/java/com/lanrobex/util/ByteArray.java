/*
 * Appends bytes at the end, with multi-byte values written lowest byte first. reset only rewinds
 * the length and keeps the array for reuse.
 */
package com.lanrobex.util;

/**
 * A growable little-endian byte buffer; getByteBuffer exposes the backing array, of which the first
 * getLength() bytes are valid.
 */
public class ByteArray {

	private byte[] buffer;
	private int length;

	public ByteArray() {
		this(16);
	}

	public ByteArray(int capacity) {
		// A capacity of 0 or less still gives a one-byte array.
		buffer = new byte[Math.max(1, capacity)];
		length = 0;
	}

	private void ensureCapacity(int extra) {
		int needed = length + extra;
		if (needed > buffer.length) {
			// Grows to at least double. With 16 bytes full, putInt needs 20 and gets 32, so a run
			// of appends copies only a few times.
			byte[] bigger = new byte[Math.max(needed, buffer.length * 2)];
			System.arraycopy(buffer, 0, bigger, 0, length);
			buffer = bigger;
		}
	}

	public void reset() {
		length = 0;
	}

	public void putByte(byte value) {
		ensureCapacity(1);
		buffer[length++] = value;
	}

	public void putShort(short value) {
		ensureCapacity(2);
		buffer[length++] = (byte) (value & 0xFF);
		buffer[length++] = (byte) ((value >> 8) & 0xFF);
	}

	public void putInt(int value) {
		ensureCapacity(4);
		buffer[length++] = (byte) (value & 0xFF);
		buffer[length++] = (byte) ((value >> 8) & 0xFF);
		buffer[length++] = (byte) ((value >> 16) & 0xFF);
		buffer[length++] = (byte) ((value >> 24) & 0xFF);
	}

	public void putBytes(byte[] data, int offset, int len) {
		ensureCapacity(len);
		System.arraycopy(data, offset, buffer, length, len);
		length += len;
	}

	public int getLength() {
		return length;
	}

	/**
	 * The array may be longer than getLength(), and it is replaced when it grows, so a reference
	 * held across a later put goes stale.
	 */
	public byte[] getByteBuffer() {
		return buffer;
	}
}
