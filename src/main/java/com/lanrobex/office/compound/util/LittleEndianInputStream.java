/*
 * Wraps a byte stream and reads unsigned bytes and little-endian shorts, ints, longs and doubles
 * from it. Multi-byte reads go straight to the LittleEndian helpers on the wrapped stream.
 */
package com.lanrobex.office.compound.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that reads little-endian numbers.
 */
public class LittleEndianInputStream extends FilterInputStream {

	public LittleEndianInputStream(InputStream in) {
		super(in);
	}

	/**
	 * Throws EOFException at end of stream instead of returning -1, so every value returned is in
	 * 0..255.
	 */
	public int readUByte() throws IOException {
		int b = in.read();
		if (b < 0) {
			throw new java.io.EOFException();
		}
		return b;
	}

	public short readShort() throws IOException {
		return LittleEndian.readShort(in);
	}

	public int readUShort() throws IOException {
		return LittleEndian.readUShort(in);
	}

	public int readInt() throws IOException {
		return LittleEndian.readInt(in);
	}

	public long readLong() throws IOException {
		return LittleEndian.readLong(in);
	}

	/**
	 * The 8 little-endian bytes are taken as the IEEE 754 bit pattern of the double, not converted
	 * as a number.
	 */
	public double readDouble() throws IOException {
		return Double.longBitsToDouble(readLong());
	}
}
