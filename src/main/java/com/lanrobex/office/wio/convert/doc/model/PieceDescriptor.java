package com.lanrobex.office.wio.convert.doc.model;

/**
 * A piece of the text of a .doc file (PCD, 8 bytes): where its characters lie in the WordDocument
 * stream, whether they are UTF-16 or 8-bit (cp1252), and its property modifier.
 */
public class PieceDescriptor {

	public static final int SIZE = 8;

	private final int flags;

	private final int fc;

	private final boolean unicode;

	private final int prm;

	public PieceDescriptor(byte[] data, int offset) {
		flags = (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8;
		int raw = (data[offset + 2] & 0xff) | (data[offset + 3] & 0xff) << 8 | (data[offset + 4] & 0xff) << 16
				| (data[offset + 5] & 0xff) << 24;
		unicode = (raw & 0x40000000) == 0;
		fc = unicode ? raw : (raw & 0x3FFFFFFF) / 2;
		prm = (data[offset + 6] & 0xff) | (data[offset + 7] & 0xff) << 8;
	}

	public boolean isUnicode() {
		return unicode;
	}

	/**
	 * The byte offset of the piece's first character in the WordDocument stream.
	 */
	public int getFilePosition() {
		return fc;
	}

	public int getPrm() {
		return prm;
	}

	public int getFlags() {
		return flags;
	}
}
