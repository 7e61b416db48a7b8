package com.lanrobex.mfconverter.common;

import android.graphics.Color;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Little-endian reads of metafile data (WORD, DWORD, COLORREF, strings) from a stream.
 */
public class InputStreamWrapper {

	protected InputStream in;

	public InputStreamWrapper(InputStream in) {
		this.in = in;
	}

	public int readUnsignedByte() throws IOException {
		int b = in.read();
		if (b < 0) {
			throw new EOFException();
		}
		return b;
	}

	public byte readByte() throws IOException {
		return (byte) readUnsignedByte();
	}

	public boolean readBool() throws IOException {
		return readUnsignedByte() != 0;
	}

	public byte[] readByte_(int count) throws IOException {
		byte[] result = new byte[Math.max(0, count)];
		int done = 0;
		while (done < result.length) {
			int n = in.read(result, done, result.length - done);
			if (n < 0) {
				throw new EOFException();
			}
			done += n;
		}
		return result;
	}

	public int readUnsignedShort() throws IOException {
		int lo = readUnsignedByte();
		int hi = readUnsignedByte();
		return (hi << 8) | lo;
	}

	/** An unsigned 16-bit WORD. */
	public int readWord() throws IOException {
		return readUnsignedShort();
	}

	public int readSignedShort() throws IOException {
		return (short) readUnsignedShort();
	}

	/** A 32-bit DWORD, as its int bits. */
	public int readDWord() throws IOException {
		int lo = readUnsignedShort();
		int hi = readUnsignedShort();
		return (hi << 16) | lo;
	}

	/** A signed 32-bit LONG. */
	public int readLong_() throws IOException {
		return readDWord();
	}

	/** A COLORREF (red, green, blue, reserved) as an opaque Android colour. */
	public int readColor() throws IOException {
		int r = readUnsignedByte();
		int g = readUnsignedByte();
		int b = readUnsignedByte();
		readUnsignedByte();
		return Color.rgb(r, g, b);
	}

	/** count UTF-16 characters; the string ends at the first NUL. */
	public String readWChar(int count) throws IOException {
		StringBuilder sb = new StringBuilder();
		boolean ended = false;
		for (int i = 0; i < count; i++) {
			char c = (char) readUnsignedShort();
			if (c == 0) {
				ended = true;
			}
			if (!ended) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public void skip(int count) throws IOException {
		readByte_(count);
	}
}
