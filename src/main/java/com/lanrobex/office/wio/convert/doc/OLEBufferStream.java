/*
 * Reads little-endian values from a window of an in-memory byte array, using one cursor that every
 * getter and read advances. The window is set by a constructor or by wrap and runs from start up
 * to end. The put methods do nothing. The typed getters return 0 at the end, while getUByte and
 * getUShort throw EOFStreamException.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

import com.google.common.base.Preconditions;

public class OLEBufferStream implements IOLEDataStream {

	/**
	 * position is an index into the whole backing array, not an offset from start, so position()
	 * and seek with begin count from the array's first byte. end is one past the last readable
	 * byte.
	 */
	private byte[] buffer;
	private int start;
	private int end;
	private int position;

	/**
	 * Leaves buffer null, so wrap must supply the data before anything is read.
	 */
	public OLEBufferStream() {

	}

	public OLEBufferStream(byte[] src) {
		this(src, 0, src.length);
	}

	public OLEBufferStream(byte[] src, int start, int length) {
		// Throws IllegalArgumentException when start + length runs past the array. The array
		// itself is kept, not copied.
		Preconditions.checkArgument(src.length >= start + length);
		this.start = start;
		this.buffer = src;
		this.end = start + length;
		this.position = start;
	}

	public int available() {
		return end - position;
	}

	public boolean eof() {
		return position == end;
	}

	public byte getByte() throws IOException {
		// At the end this returns 0 without advancing, which looks the same as a real zero byte.
		if (position == end)
			return 0;
		return buffer[position++];
	}

	public byte[] getByteArray(int arraySize) throws IOException {
		byte b[] = new byte[arraySize];
		// On a short read the result is the one-element array {0}, but the cursor has still moved
		// past the bytes that were available.
		if (read(b) != arraySize) {
			return new byte[] { 0 };
		}
		return b;
	}

	public char getChar() throws IOException {
		// Needs two whole bytes; with only one left it returns 0 and leaves the cursor in place.
		if (position + 2 <= end) {
			final int ch1 = buffer[position] & 0xff;
			final int ch2 = buffer[position + 1] & 0xff;
			position += 2;
			return (char) ((ch2 << 8) + (ch1 << 0));
		}
		return 0;
	}

	public int getInt() throws IOException {

		// The low byte comes first, so the bytes 78 56 34 12 (hex) give 0x12345678.
		if (position + 4 <= end) {
			final int ch1 = buffer[position] & 0xff;
			final int ch2 = buffer[position + 1] & 0xff;
			final int ch3 = buffer[position + 2] & 0xff;
			final int ch4 = buffer[position + 3] & 0xff;

			position += 4;
			return (((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0)));
		}
		return 0;
	}

	public short getShort() throws IOException {
		if (position + 2 <= end) {
			final int ch1 = buffer[position] & 0xff;
			final int ch2 = buffer[position + 1] & 0xff;
			position += 2;
			return (short) ((ch2 << 8) + (ch1 << 0));
		}
		return 0;
	}

	public long getSize() {
		return end - start;
	}

	/**
	 * Always skips two bytes past the string, and the array from getByteArray is decoded whole even
	 * when the read fell short.
	 */
	public String getString(int length, String encoding) throws IOException {
		byte bb[] = getByteArray(length);
		String result = new String(bb, 0, bb.length, encoding);
		seek(OLEOutputStream2.SeekType.current, 2L);
		return result;
	}

	public short getUByte() throws IOException {
		if (position == end) {
			throw new EOFStreamException();
		}
		return (short) (buffer[position++] & 0xFF);
	}

	public int getUShort() throws IOException {
		if (position + 2 > end) {
			throw new EOFStreamException();
		}
		final int ch1 = buffer[position] & 0xff;
		final int ch2 = buffer[position + 1] & 0xff;
		position += 2;
		return (ch2 << 8) + (ch1 << 0);
	}

	public long position() {
		return position;
	}

	public int read(byte[] target) throws IOException {
		return read(target, 0, target.length);
	}

	public int read(byte[] target, int length) throws IOException {
		return read(target, 0, length);
	}

	public int read(byte[] target, int offset, int length) throws IOException {
		Preconditions.checkArgument(offset + length <= target.length);

		Preconditions.checkArgument(offset >= 0 && length >= 0);

		// Copies at most what remains in the window and returns that count, which is 0 at the end.
		int v = Math.min(length, available());

		System.arraycopy(buffer, position, target, offset, v);
		position += v;
		return v;
	}

	public void read(char[] c) throws IOException {
		for (int i = 0; i < c.length; i++) {
			c[i] = getChar();
		}
	}

	public String readString(int length) throws IOException {
		char ch[] = new char[length];
		for (int i = 0; i < length; i++) {
			ch[i] = getChar();
		}
		return new String(ch);
	}

	/**
	 * The cursor can move to an absolute index, relative to itself, or relative to end. A result
	 * outside 0..end makes checkArgument throw IllegalArgumentException.
	 */
	public long seek(OLEOutputStream2.SeekType type, long position) {
		if (type == OLEOutputStream2.SeekType.begin) {
			this.position = (int) position;
		} else if (type == OLEOutputStream2.SeekType.current) {
			this.position += position;
		} else {
			this.position = (int) (end + position);
		}
		Preconditions.checkArgument(this.position >= 0 && this.position <= end);
		if (this.position < 0) {
			this.position = 0;
		}
		if (this.position > end) {
			this.position = end;
		}
		return this.position;
	}

	public void putByte(byte b) throws IOException {
	}

	public void putByteArray(byte[] b) {
	}

	public void putInt(int i) throws IOException {
	}

	public void putShort(short s) throws IOException {
	}

	public void putUByte(short ub) throws IOException {
	}

	/**
	 * Points this instance at another array and resets the cursor to start, under the same bounds
	 * rule as the constructor.
	 */
	public void wrap(byte[] src, int start, int length) {

		Preconditions.checkArgument(src.length >= start + length);
		this.start = start;
		this.buffer = src;
		this.end = start + length;
		this.position = start;
	}

	public boolean ensureAvailiable(int length) throws IOException {
		return (position + length <= end);
	}
}
