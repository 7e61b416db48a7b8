/*
 * Parses the FIB from the bytes of the WordDocument stream into the inherited fields. The
 * constructor checks the identifier, then walks the variable-length sections by their own counts:
 * fibRgW by csw, fibRgLw by cslw, then cbRgFcLcb fc/lcb pairs, and finally nFibNew for the
 * version.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.types.FIBAbstractType;

/**
 * The File Information Block at the start of the WordDocument stream of a .doc file: FibBase
 * (32 bytes), fibRgW, fibRgLw (the story lengths), fibRgFcLcb and, where present, nFibNew.
 */
public class FileInformationBlock extends FIBAbstractType {

	public static final int IDENT = 0xA5EC;

	private static int getShort(byte[] b, int offset) {
		// Little-endian unsigned 16 bits; bytes EC A5 give 0xA5EC.
		return (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8;
	}

	private static int getInt(byte[] b, int offset) {
		return getShort(b, offset) | getShort(b, offset + 2) << 16;
	}

	public FileInformationBlock() {
	}

	/**
	 * Reads the FIB from the bytes of the WordDocument stream.
	 */
	public FileInformationBlock(byte[] stream) throws BadWordFormatException {
		if (stream.length < 154 || getShort(stream, 0) != IDENT) {
			throw new BadWordFormatException();
		}
		wIdent = getShort(stream, 0);
		nFib = getShort(stream, 2);
		flags = getShort(stream, 0x0A);
		int pos = 32;
		int csw = getShort(stream, pos);
		// Skips csw and csw two-byte words; csw 14 moves pos from 32 to 62.
		pos += 2 + 2 * csw;
		// Ensures cslw and the fibRgLw entries up to ccpHdrTxbx (ending at 0x2C) can be read.
		if (pos + 2 + 0x2C > stream.length) {
			throw new BadWordFormatException();
		}
		int cslw = getShort(stream, pos);
		int rgLw = pos + 2;
		ccpText = getInt(stream, rgLw + 0x0C);
		ccpFtn = getInt(stream, rgLw + 0x10);
		ccpHdd = getInt(stream, rgLw + 0x14);
		ccpAtn = getInt(stream, rgLw + 0x1C);
		ccpEdn = getInt(stream, rgLw + 0x20);
		ccpTxbx = getInt(stream, rgLw + 0x24);
		ccpHdrTxbx = getInt(stream, rgLw + 0x28);
		pos = rgLw + 4 * cslw;
		if (pos + 2 > stream.length) {
			throw new BadWordFormatException();
		}
		int cbRgFcLcb = getShort(stream, pos);
		pos += 2;
		// Caps the pairs at the bytes left, so a short stream loads fewer pairs instead of
		// overrunning.
		int pairs = Math.min(cbRgFcLcb, (stream.length - pos) / 8);
		fcLcb = new int[2 * pairs];
		for (int i = 0; i < fcLcb.length; i++) {
			fcLcb[i] = getInt(stream, pos + 4 * i);
		}
		// Advances by the declared count, not by pairs read, so a short stream fails the check
		// below.
		pos += 8 * cbRgFcLcb;
		int version = nFib;
		if (pos + 4 <= stream.length) {
			int cswNew = getShort(stream, pos);
			// A cswNew of 0 keeps nFib as the version.
			if (cswNew > 0) {
				version = getShort(stream, pos + 2);
			}
		}
		wordVersion = WordVersion.fromNFib(version);
	}
}
