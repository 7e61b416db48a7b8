/*
 * Holds one 512-byte page of document text and walks it with a cursor kept as an absolute stream
 * offset. Characters are decoded either as 16-bit little-endian units or as single bytes. Callers
 * load or reset the page, set the readable text range, then alternate getChar and next until
 * atEnd. appendChar instead fills the page with 16-bit characters for writing.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.wio.convert.doc.OLEStream;

import java.io.IOException;

import junit.framework.Assert;

import com.google.common.base.Preconditions;

public class TextPage extends MemPage {
	/**
	 * Number of bytes from the page start that may be read as text, clamped to availableLength by
	 * both setters.
	 */
	private int availableTextLength;
	/**
	 * Absolute offset, not an index into the page; page access subtracts startOffset.
	 */
	private int currentPos;
	private int charSize;
	private final static char[] utf16Mapping = new char[32];
	static {
		// characters for the single-byte codes 0x80..0x9F
		utf16Mapping[0 ] = 0x20AC;
		utf16Mapping[1 ] = 0x0081;
		utf16Mapping[2 ] = 0x201A;
		utf16Mapping[3 ] = 0x0192;
		utf16Mapping[4 ] = 0x201E;
		utf16Mapping[5 ] = 0x2026;
		utf16Mapping[6 ] = 0x2020;
		utf16Mapping[7 ] = 0x2021;
		utf16Mapping[8 ] = 0x02C6;
		utf16Mapping[9 ] = 0x2030;
		utf16Mapping[10] = 0x0160;
		utf16Mapping[11] = 0x2039;
		utf16Mapping[12] = 0x0152;
		utf16Mapping[13] = 0x008D;
		utf16Mapping[14] = 0x017D;
		utf16Mapping[15] = 0x008F;
		utf16Mapping[16] = 0x0090;
		utf16Mapping[17] = 0x2018;
		utf16Mapping[18] = 0x2019;
		utf16Mapping[19] = 0x201C;
		utf16Mapping[20] = 0x201D;
		utf16Mapping[21] = 0x2022;
		utf16Mapping[22] = 0x2013;
		utf16Mapping[23] = 0x2014;
		utf16Mapping[24] = 0x02DC;
		utf16Mapping[25] = 0x2122;
		utf16Mapping[26] = 0x0161;
		utf16Mapping[27] = 0x203A;
		utf16Mapping[28] = 0x0153;
		utf16Mapping[29] = 0x009D;
		utf16Mapping[30] = 0x017E;
		utf16Mapping[31] = 0x0178;
	}
	public TextPage() {
		this(0, false);
	}
	public TextPage(final int base, final boolean isUTF16) {
		super(base);
		currentPos = startOffset;
		charSize = isUTF16? 2 : 1;
	}
	public void reset(final int base) {
		super.reset();
		currentPos = base;
		availableTextLength = 0;
		startOffset = base;
		// The page index is the base divided by the 512-byte page size; for example, base 1536
		// gives page 3.
		pageIndex = startOffset / 512;
	}

	public void load(final OLEStream file, final int offset, final boolean isUTF16) throws IOException {
		super.load(file, offset);
		charSize = isUTF16? 2 : 1;
		currentPos = startOffset;
	}

	public void loadNext(final OLEStream file, final int offset) throws IOException {
		// Keeps the character size from the previous load.
		super.load(file, offset);
		currentPos = startOffset;
	}

	public void setTextLength(final int length) {
		// Converts a character count to bytes and clamps it to the bytes loaded; 100 characters of
		// 2 bytes give 200.
		availableTextLength = Math.min(availableLength, length*charSize);
	}

	public void setTextStartAndLength(final int start, final int length) {
		Preconditions.checkArgument(start-startOffset<=availableLength);
		// Measured from the page start: with startOffset 1024, start 1100 and 50 single-byte
		// characters, the range ends 76 + 50 = 126 bytes in, unless fewer bytes were loaded.
		availableTextLength = Math.min(availableLength, start-startOffset+length*charSize);
		currentPos = start;
	}

	public char getChar() {
		Assert.assertTrue(currentPos<startOffset+availableTextLength);
		if (charSize == 2) {
			return (char) LittleEndian.getShort(page, currentPos-startOffset);
		}
		else {
			// Bytes are signed, so 0x80 to 0x9F arrive as -128 to -97 and go through the table at
			// index 0x80 + c; for example, 0x85 (-123) uses entry 5. Every other byte is masked to
			// its unsigned value.
			final int c = (int) page[currentPos-startOffset];
			if (c>=-0x60)  {
				return (char) (c&0xFF);
			}
			else {
				return utf16Mapping[0x80+c];
			}
		}
	}
	public int next() {
		return currentPos += charSize;
	}
	public int getCurrentFC() {
		return currentPos;
	}
	public boolean isEmpty() {
		return currentPos == startOffset;
	}
	public boolean isFull() {
		return currentPos == startOffset + 512;
	}
	public boolean atEnd() {
		return currentPos == startOffset+availableTextLength;
	}

	/**
	 * Writes the character low byte first, always 2 bytes whatever charSize is, and grows
	 * availableLength to match.
	 */
	public void appendChar(final char ch) {
		Preconditions.checkPositionIndex(currentPos, startOffset + 512);
		final int off = currentPos-startOffset;
		page[off] = (byte) (ch&0xff);
		page[off+1] = (byte) ((ch&0xff00) >> 8);
		currentPos+=2;
		availableLength+=2;
	}
}
