package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.exceptions.word.BadWordFormatException;

/**
 * The piece table of a .doc file, read from its Clx in the table stream: piece i holds the
 * characters [characterCoordinates[i], characterCoordinates[i + 1]).
 */
public class TextPieceTable {

	public final int[] characterCoordinates;

	public final PieceDescriptor[] pieceDescriptors;

	private static int getShort(byte[] b, int offset) {
		return (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8;
	}

	private static int getInt(byte[] b, int offset) {
		return getShort(b, offset) | getShort(b, offset + 2) << 16;
	}

	public TextPieceTable(byte[] tableStream, int fcClx, int lcbClx) throws BadWordFormatException {
		int pos = fcClx;
		int end = fcClx + lcbClx;
		if (fcClx < 0 || end > tableStream.length) {
			throw new BadWordFormatException();
		}
		// the Prc entries (clxt 1) come before the Pcdt (clxt 2)
		while (pos < end && tableStream[pos] == 1) {
			pos += 3 + getShort(tableStream, pos + 1);
		}
		if (pos + 5 > end || tableStream[pos] != 2) {
			throw new BadWordFormatException();
		}
		int lcb = getInt(tableStream, pos + 1);
		int plc = pos + 5;
		int count = (lcb - 4) / 12;
		if (count < 0 || plc + lcb > tableStream.length) {
			throw new BadWordFormatException();
		}
		characterCoordinates = new int[count + 1];
		pieceDescriptors = new PieceDescriptor[count];
		for (int i = 0; i <= count; i++) {
			characterCoordinates[i] = getInt(tableStream, plc + 4 * i);
		}
		for (int i = 0; i < count; i++) {
			pieceDescriptors[i] = new PieceDescriptor(tableStream, plc + 4 * (count + 1) + PieceDescriptor.SIZE * i);
		}
	}

	/**
	 * The index of the piece holding cp, or -1.
	 */
	public int getPieceIndex(int cp) {
		for (int i = 0; i < pieceDescriptors.length; i++) {
			if (characterCoordinates[i] <= cp && cp < characterCoordinates[i + 1]) {
				return i;
			}
		}
		return -1;
	}
}
